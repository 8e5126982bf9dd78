// Samples the half-size scene texture; each shock point (x, y in 0..1, start time) pushes a ring outwards.
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_Color;
uniform vec4 u_RandomColor;
uniform float u_Time;
uniform float u_Zoom;
uniform vec3 u_StartPosition[4];
uniform int u_ShockCount;
varying vec2 v_TexCoord;

void main() {
    vec2 uv = v_TexCoord;
    for (int i = 0; i < 4; i++) {
        if (i < u_ShockCount) {
            vec2 d = v_TexCoord - u_StartPosition[i].xy;
            float dist = length(d);
            float radius = (u_Time - u_StartPosition[i].z) * 0.8 / max(u_Zoom, 0.01);
            float ring = 1.0 - clamp(abs(dist - radius) * 20.0, 0.0, 1.0);
            uv += d / max(dist, 0.0001) * ring * 0.015;
        }
    }
    gl_FragColor = texture2D(u_Texture, uv) * u_Color * u_RandomColor;
}
