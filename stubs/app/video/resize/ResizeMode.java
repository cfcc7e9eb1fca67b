// Stand-in for the video composer library's fill mode (the project names it app.video.resize):
// how the picture fills the output size.
package app.video.resize;

public enum ResizeMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    CUSTOM
}
