/*
 * A single-method callback for a drawable's outcome and size.
 */
package com.dalvelix.pyrus.lib.svg;

/**
 * Told by SVGImageView each time it gets a new drawable, with the drawable's intrinsic size.
 */
public interface SvgListener {
	void notifyListener(boolean success, int width, int height);
}
