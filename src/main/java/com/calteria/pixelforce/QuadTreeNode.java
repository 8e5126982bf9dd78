/*
 * Spatial index of obstacles. Each node keeps the obstacles that fit no single quadrant. Once a
 * node holds more than six and sits above depth nine, it splits into four children and pushes
 * fitting obstacles down. insert and getQuadrant route by rectangle, retrieve gathers candidates
 * from every node whose bounds touch a query area, and remove searches downward until it finds the
 * obstacle.
 */
package com.calteria.pixelforce;

import android.graphics.RectF;

import com.calteria.pixelforce.obstacles.Obstacle;

import java.util.ArrayList;

public class QuadTreeNode {
	private int depth;
	private ArrayList<Obstacle> objects;
	private RectF bounds;
	private QuadTreeNode[] children;

	public QuadTreeNode(int depth, RectF bounds) {
		this.depth = depth;
		objects = new ArrayList<>();
		this.bounds = bounds;
		children = new QuadTreeNode[4];
	}

	/**
	 * Indexes match subdivide: 0 top-right, 1 top-left, 2 bottom-left, 3 bottom-right, and -1 when
	 * the area crosses or touches a midline. In bounds 0..100, an area 10..40 wide and 60..80 high
	 * gives 2.
	 */
	private int getQuadrant(RectF area) {
		int quadrant;
		double verticalMidPoint = bounds.centerX();
		double horizontalMidPoint = bounds.centerY();

		boolean topQuadrant = area.top < horizontalMidPoint && area.bottom < horizontalMidPoint;

		boolean bottomQuadrant = area.top > horizontalMidPoint;

		if (area.left < verticalMidPoint && area.right < verticalMidPoint) {
			if (topQuadrant) {
				quadrant = 1;
			} else if (bottomQuadrant) {
				quadrant = 2;
			} else {
				quadrant = -1;
			}
		} else if (area.left > verticalMidPoint) {
			if (topQuadrant) {
				quadrant = 0;
			} else if (bottomQuadrant) {
				quadrant = 3;
			} else {
				quadrant = -1;
			}
		} else {
			quadrant = -1;
		}
		return quadrant;
	}

	private void subdivide() {
		float w = bounds.width() * 0.5f;
		float h = bounds.height() * 0.5f;
		float x = bounds.left;
		float y = bounds.top;

		children[0] = new QuadTreeNode(depth + 1, new RectF(x + w, y, 2.0f * w + x, y + h));
		children[1] = new QuadTreeNode(depth + 1, new RectF(x, y, x + w, y + h));
		children[2] = new QuadTreeNode(depth + 1, new RectF(x, y + h, x + w, 2.0f * h + y));
		children[3] = new QuadTreeNode(depth + 1, new RectF(x + w, y + h, 2.0f * w + x, 2.0f * h + y));
	}

	/**
	 * Results are candidates, not hits: every object stored in an intersecting node is added. The
	 * list is appended to, so a reused list must be cleared first.
	 */
	public ArrayList<Obstacle> retrieve(ArrayList<Obstacle> returnObjects, RectF area) {
		if (area.intersects(bounds.left, bounds.top, bounds.right, bounds.bottom)) {
			if (children[0] != null) {
				for (int i = 0; i < 4; i++) children[i].retrieve(returnObjects, area);
			}
			returnObjects.addAll(objects);
		}
		return returnObjects;
	}

	public void insert(Obstacle o) {
		if (children[0] != null) {
			int quadrant = getQuadrant(o.bounds);
			if (quadrant != -1) {
				children[quadrant].insert(o);
				return;
			}
		}
		objects.add(o);
		if (objects.size() > 6 && this.depth < 9) {
			if (children[0] == null) subdivide();
			int i = 0;
			// i advances only when the object stays, because remove(i) shifts the next object into
			// slot i.
			while (i < objects.size()) {
				int dest = getQuadrant(objects.get(i).bounds);
				if (dest != -1) {
					children[dest].insert(objects.remove(i));
				} else {
					i++;
				}
			}
		}

	}

	public void remove(Obstacle o) {
		if (objects.contains(o)) {
			objects.remove(o);
		} else if (children[0] != null) {
			for (int i = 0; i < 4; i++) children[i].remove(o);
		}
	}
}
