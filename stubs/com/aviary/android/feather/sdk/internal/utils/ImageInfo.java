// Stand-in for the outside SDK's ImageInfo (not served by any registry): only constructed.
package com.aviary.android.feather.sdk.internal.utils;

public class ImageInfo {
}
