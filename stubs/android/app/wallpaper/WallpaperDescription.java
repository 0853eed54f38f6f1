// Stand-in for a host class: Android 16's android.app.wallpaper.WallpaperDescription, which
// Robolectric 4.18.1's wallpaper shadow names but the SDK 35 jar lacks. On the test classpath only;
// the shadow calls nothing on it under SDK 35.
package android.app.wallpaper;

/**
 * Has no members, unlike the real class, which carries wallpaper data.
 */
public final class WallpaperDescription {
}
