#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES u_Texture;
varying vec3 v_Direction;

// The video frame is an equirectangular 360 picture: each direction from the viewer maps to
// longitude (x) and latitude (y) in the texture.
void main() {
    vec3 d = normalize(v_Direction);
    float u = atan(d.x, -d.z) / 6.2831853 + 0.5;
    float v = 0.5 - asin(d.y) / 3.1415927;
    gl_FragColor = texture2D(u_Texture, vec2(u, v));
}
