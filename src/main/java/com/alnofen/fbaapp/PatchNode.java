package com.alnofen.fbaapp;

import com.alnofen.fba.FbaEmu;

/**
 * One node of the IPS patch tree built by GameDetail.parsePatches: a group (a path prefix, no
 * patch) or a leaf (the patch at ipsIndex). Nodes sort by id, then depth: a group's id is below
 * those of its own children, and siblings keep the order of their per-depth numbers.
 */
class PatchNode implements Comparable<PatchNode> {
	int depth;
	String desc;
	int ipsIndex;
	int id;
	String shortName;
	String longName;

	PatchNode(GameDetail detail, boolean leaf, int ipsIndex, int id, String path) {
		this.ipsIndex = ipsIndex;
		this.id = id;
		this.shortName = path.substring(path.lastIndexOf('/') + 1);
		if (leaf) {
			this.longName = FbaEmu.getIpsPatchDesc(detail.ipsPatchPaths.get(ipsIndex));
		} else {
			this.longName = path;
		}
	}

	@Override
	public int compareTo(PatchNode another) {
		if (this.id != another.id) {
			return this.id < another.id ? -1 : 1;
		}
		return this.depth - another.depth;
	}
}
