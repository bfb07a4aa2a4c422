// Stand-in for the Kakao SDK's com.kakao.kakaostory.response.model.MyStoryInfo (not served).
package com.kakao.kakaostory.response.model;

public class MyStoryInfo {
}
