// Stand-in for the outside library's BitmapLoader (not served by any registry): only constructed.
package com.fxpro.bitmap;

public class BitmapLoader {
}
