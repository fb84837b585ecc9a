/*
 * Keeps a tree as ids in tree order with a parallel list of levels, so a node's children are the
 * deeper nodes right after it. Collapse only records the id, and getVisibleList works out what is
 * hidden on each call.
 */
package com.alnofen.treeview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tree state kept in memory: nodes in order with their levels; every node starts expanded.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {
	private final List<T> ids = new ArrayList<T>();
	private final List<Integer> levels = new ArrayList<Integer>();
	private final Set<T> collapsed = new HashSet<T>();

	public InMemoryTreeStateManager() {
	}

	@Override
	public void addNode(T id, int level) {
		this.ids.add(id);
		this.levels.add(level);
	}

	@Override
	public TreeNodeInfo<T> getNodeInfo(T id) {
		// Unknown ids give index -1 and levels.get throws; with duplicate ids the first one wins.
		int index = this.ids.indexOf(id);
		return new TreeNodeInfo<T>(id, this.levels.get(index), hasChildren(index),
				!this.collapsed.contains(id));
	}

	@Override
	public String describeNode(T id) {
		return getNodeInfo(id).toString();
	}

	@Override
	public List<T> getVisibleList() {
		List<T> visible = new ArrayList<T>();
		// Example: levels 0,1,2,1 with index 1 collapsed give indexes 0,1,3, since index 2 lies
		// deeper than the collapsed level.
		int hideBelow = Integer.MAX_VALUE;
		for (int i = 0; i < this.ids.size(); i++) {
			int level = this.levels.get(i);
			if (level > hideBelow) {
				continue;
			}
			hideBelow = Integer.MAX_VALUE;
			visible.add(this.ids.get(i));
			if (this.collapsed.contains(this.ids.get(i))) {
				hideBelow = level;
			}
		}
		return visible;
	}

	@Override
	public void expand(T id) {
		this.collapsed.remove(id);
	}

	@Override
	public void collapse(T id) {
		this.collapsed.add(id);
	}

	private boolean hasChildren(int index) {
		return index + 1 < this.levels.size() && this.levels.get(index + 1) > this.levels.get(index);
	}
}
