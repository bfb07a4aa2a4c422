package com.cj.android.metis.network.api;

/**
 * wrap request managers specific to certain webSite
 * implemantion of deploy stage
 * so the usage of api must have a hint of api
 * 当前api结构为{domain}{path}方式。如果执行其他api访问方式，需要自定义接口方法
 */
public abstract class ApiManager {

    protected ApiMode apiMode;

    public ApiManager() {
        super();
        // New managers start in LIVE mode until setApiMode changes it.
        this.apiMode=ApiMode.LIVE;
    }

    public ApiMode getApiMode() {
        return apiMode;
    }

    public void setApiMode(ApiMode apiMode) {
        this.apiMode = apiMode;
    }

    protected abstract String getDomain();


    /**
     * 基础类  wrap 方法 为      domain  +  path形式。复杂形式的拼装，返回方法自定义拼接
     * @param path
     * @param vars
     * @return
     */
    protected String getUrl(String path,Object... vars){
        StringBuffer getUrlHelper=new StringBuffer();
        getUrlHelper.append(getDomain());
        // Only when vars are given is path run through String.format. Without vars the path is
        // appended verbatim, so a literal '%' survives. Example: getUrl("/user/%d", 7) gives
        // getDomain() + "/user/7".
        if(vars!=null&&vars.length>0){
            getUrlHelper.append(String.format(path,vars));
        }else{
            getUrlHelper.append(path);
        }
        return getUrlHelper.toString();
    }




    /*
    Three possible modes
     */
    public enum ApiMode{
        LIVE,STAGE,DEV
    }

}
