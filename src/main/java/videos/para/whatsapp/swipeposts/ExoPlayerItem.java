/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package videos.para.whatsapp.swipeposts;

class ExoPlayerItem {
}
