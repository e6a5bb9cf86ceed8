/*
 * Holds one drawing step: a single point or a path, plus its color, stroke width and erase flag.
 * Each constructor sets one shape and nulls the other, so isPath tells which kind it is.
 */
package com.galrivex.base.painter;

import android.graphics.Path;
import android.graphics.Point;

public class DrawInf {

	public Path path;
	public Point point;
	public int color;
	public float width;
	public boolean erase;

	public DrawInf(Point p, int pColor, float pWidth, boolean pErase) {
		point = p;
		path = null;
		color = pColor;
		width = pWidth;
		erase = pErase;
	}

	public DrawInf(Path p, int pColor, float pWidth, boolean pErase) {
		path = p;
		point = null;
		color = pColor;
		width = pWidth;
		erase = pErase;
	}

	public boolean isPath() {
		return path != null;
	}

}
