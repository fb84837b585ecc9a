package com.alnofen.treeview;

import java.util.List;

/**
 * Holds the nodes of a tree and which of them are expanded.
 */
public interface TreeStateManager<T> {
	/** Adds a node after the last one; the following deeper nodes become its children. */
	void addNode(T id, int level);

	TreeNodeInfo<T> getNodeInfo(T id);

	/** Text describing the node, for logs. */
	String describeNode(T id);

	/** Ids of the nodes not hidden under a collapsed node, in tree order. */
	List<T> getVisibleList();

	void expand(T id);

	/** Hides the node's descendants. */
	void collapse(T id);
}
