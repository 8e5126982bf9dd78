precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_Color;
varying float v_Life;

void main() {
    vec4 color = texture2D(u_Texture, gl_PointCoord) * u_Color;
    // fades out during the last half second of life
    gl_FragColor = vec4(color.rgb, color.a * clamp(v_Life * 2.0, 0.0, 1.0));
}
