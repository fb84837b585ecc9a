/*
 * Shows IPS patch nodes as a tree whose leaf rows carry checkboxes. Each tree id indexes
 * GameDetail.patchNodes, which supplies the label and an ipsIndex; the checked set and
 * GameDetail.ipsEnabled are both keyed by ipsIndex, not by tree id. Rows are built or refreshed
 * through fillRow, which binds one shared check listener that reaches updateSelection through
 * applySelection. Tapping a leaf row clicks its checkbox, so taps and direct checks end in the
 * same update.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.athena.kof98mgv4.R;
import com.alnofen.treeview.TreeNodeInfo;
import com.alnofen.treeview.TreeStateManager;
import com.alnofen.treeview.TreeViewAdapter;

import java.util.Set;

/**
 * Adapter for ips tree.
 */
class CheckableTreeAdapter extends TreeViewAdapter<Long> {
	/**
	 * Holds ipsIndex values; the set passed to the constructor is stored as is, so the caller sees
	 * every change.
	 */
	private final Set<Long> checkedIds;
	private boolean useLongName = false;
    private final CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

    private String getLabel(long id) {
        getManager().describeNode(id);
        // useLongName is switched through setUseLongName, so a redraw afterwards picks longName or
        // shortName for every row.
        if (useLongName) {
        	return GameDetail.patchNodes[(int) id].longName;
        } else {
        	return GameDetail.patchNodes[(int) id].shortName;
        }
    }

    // Lets the check listener reach the private selection update
    static void applySelection(CheckableTreeAdapter adapter, boolean checked, Long item) {
        adapter.updateSelection(checked, item);
    }

    /**
     * Maps the tree id to its ipsIndex and keeps the set and ipsEnabled in step: for node 5 with
     * ipsIndex 2, checking adds 2 to the set and sets ipsEnabled[2] to true.
     */
    private void updateSelection(boolean checked, Long item) {
        long id = item;
        long ipsIndex = GameDetail.patchNodes[(int) id].ipsIndex;

        if (checked) {
        	this.checkedIds.add(ipsIndex);
        } else {
        	this.checkedIds.remove(ipsIndex);
        }
        GameDetail.ipsEnabled[GameDetail.patchNodes[(int) id].ipsIndex] = checked;
    }

	public CheckableTreeAdapter(
			Activity activity,
			Set<Long> checkedIds,
			TreeStateManager<Long> treeState, int indent)
	{
		super(activity, treeState, indent);
		this.checkedIds = checkedIds;
	}

	@Override
	public long getItemId(int id) {
		return getTreeId(id);
	}

    /**
     * convertView must be an inflated patch_tree_item row; the checkbox tag is set to the tree id
     * so the listener can tell which node changed.
     */
    public LinearLayout fillRow(View convertView, TreeNodeInfo<Long> thisNode) {
    	int intId;
		long id;
        String label;
        boolean checked;
		LinearLayout hl_wrapper;
		CheckBox thisCheckBox;

		hl_wrapper = (LinearLayout)convertView;
        TextView tvDesc = (TextView) hl_wrapper.findViewById(R.id.demo_list_item_description);
        TextView tvLevel = (TextView) hl_wrapper.findViewById(R.id.demo_list_item_level);

        label = getLabel(thisNode.getId());
        tvDesc.setText(label);
        tvLevel.setText("");
        thisCheckBox = (CheckBox) hl_wrapper.findViewById(R.id.demo_list_checkbox);
        thisCheckBox.setTag(thisNode.getId());

        // Hide checkbox for parent nodes
        if (thisNode.isWithChildren()) {
        	thisCheckBox.setVisibility(View.GONE);
        } else {
        	thisCheckBox.setVisibility(View.VISIBLE);
            // The double cast unboxes the Long id before narrowing it to an int array index.
            intId = (int) (long) thisNode.getId();
            id = GameDetail.patchNodes[intId].ipsIndex;
            checked = this.checkedIds.contains(id);
            thisCheckBox.setChecked(checked);
        }
		thisCheckBox.setOnCheckedChangeListener(this.checkListener);
		return hl_wrapper;
	}

	@Override
	public void handleItemClick(View v, Object n) {
		@SuppressWarnings("unchecked")
		TreeNodeInfo<Long> thisNode;
		Long nodeId = (Long)n;
		ViewGroup hl_wrapper;

    	thisNode = getManager().getNodeInfo(nodeId);
		// Parent nodes are left to the base adapter; a leaf tap is forwarded to its checkbox,
		// whose click toggles it and fires the check listener.
		if (thisNode.isWithChildren()) {
			super.handleItemClick(v, n);
		} else {
			hl_wrapper = (ViewGroup)v;
			CheckBox checkBox = (CheckBox) hl_wrapper.findViewById(R.id.demo_list_checkbox);
			checkBox.performClick();
		}
	}

	void setUseLongName(boolean value) {
		this.useLongName = value;
	}

	@Override
	public View updateView(View v, TreeNodeInfo node) {
		return fillRow(v, node);
	}

	@Override
	public View getNewChildView(TreeNodeInfo<Long> node) {
		LayoutInflater inflator;
		View hl_wrapper;

    	inflator = getActivity().getLayoutInflater();
		// Inflated with no parent, then filled by fillRow like a refreshed row.
		hl_wrapper = inflator.inflate(com.example.pp.R.layout.patch_tree_item, null);
		fillRow(hl_wrapper, node);
		return hl_wrapper;
	}
}
