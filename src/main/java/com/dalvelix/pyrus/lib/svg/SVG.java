/*
 * The constructor is package-private, so outside this package a document comes only from parse,
 * while the loading tasks here wrap documents they parse themselves.
 */
package com.dalvelix.pyrus.lib.svg;

import android.graphics.Picture;

import com.caverock.androidsvg.SVGParseException;

/**
 * A parsed SVG document, handed on to the AndroidSVG library: parse reads the markup, toPicture
 * renders it at the document's own size.
 */
public class SVG {
	private final com.caverock.androidsvg.SVG document;

	SVG(com.caverock.androidsvg.SVG document) {
		this.document = document;
	}

	public static SVG parse(String svgText) throws SVGParseException {
		return new SVG(com.caverock.androidsvg.SVG.getFromString(svgText));
	}

	public Picture toPicture() {
		return document.renderToPicture();
	}
}
