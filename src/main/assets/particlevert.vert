// ParticleProgram: a_Pos = (x, y, size in pixels, remaining life in seconds), drawn as GL_POINTS.
attribute vec4 a_Pos;
uniform mat4 u_MVPMatrix;
varying float v_Life;

void main() {
    v_Life = a_Pos.w;
    gl_PointSize = a_Pos.z;
    gl_Position = u_MVPMatrix * vec4(a_Pos.xy, 0.0, 1.0);
}
