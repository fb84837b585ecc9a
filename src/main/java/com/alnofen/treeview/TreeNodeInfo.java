package com.alnofen.treeview;

/**
 * Snapshot of one tree node: id, level, whether it has children and whether it is expanded.
 */
public class TreeNodeInfo<T> {
	private final T id;
	private final int level;
	private final boolean withChildren;
	private final boolean expanded;

	public TreeNodeInfo(T id, int level, boolean withChildren, boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public T getId() {
		return this.id;
	}

	public int getLevel() {
		return this.level;
	}

	public boolean isWithChildren() {
		return this.withChildren;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	@Override
	public String toString() {
		return "TreeNodeInfo[id=" + this.id + ", level=" + this.level + ", withChildren="
				+ this.withChildren + ", expanded=" + this.expanded + "]";
	}
}
