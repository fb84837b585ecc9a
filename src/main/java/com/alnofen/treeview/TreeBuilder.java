package com.alnofen.treeview;

/**
 * Fills a tree state manager node by node, in tree order.
 */
public class TreeBuilder<T> {
	private final TreeStateManager<T> manager;

	public TreeBuilder(TreeStateManager<T> manager) {
		this.manager = manager;
	}

	/** Adds a node at the given depth (0 = root) after the nodes added so far. */
	public void addNode(T id, int level) {
		this.manager.addNode(id, level);
	}
}
