/*
 * Feeds an expandable list in which each group header comes from _listDataHeader and every group
 * has exactly one child line. The child text is looked up in _listDataChild by the group's
 * position turned into a string. dumblist, read at the same group index, decides whether the child
 * also shows the standard-pump label. Group views rotate an indicator image to mark expansion.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.SDPListModel;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Keyed by group position as text ("0", "1", ...), not by header title; each list needs an
     * entry at index 0, the only child index the list asks for.
     */
    private HashMap<String, List<String>> _listDataChild;
    ArrayList<SDPListModel> arrayList;
    /**
     * Parallel to the headers: the entry "1" at a group's index gives that group's child the
     * standard-pump label.
     */
    ArrayList<String> dumblist;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData,ArrayList<SDPListModel> arrayList,ArrayList<String> dumblist) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrayList=arrayList;
        this.dumblist=dumblist;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // For group 2 this reads _listDataChild.get("2"); a missing key returns null and the
        // chained get throws NullPointerException.
        return this._listDataChild.get(groupPosition + "").get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout_ attributes on the XML root are not applied
            // to the row.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        TextView tv_dumb_display = convertView.findViewById(R.id.tv_dumb_display);

        if (dumblist.get(groupPosition).equals("1")) {

            txtListChild.setText(childText);
            tv_dumb_display.setText(_context.getResources().getString(R.string.std_pump));


        } else {
            txtListChild.setText(childText);
            // A reused row may still carry another group's label.
            tv_dumb_display.setText("");
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports one child, whatever its list in _listDataChild holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        ImageView iv_indicator = convertView.findViewById(R.id.iv_indicator);

        // Rotation is set on every bind, expanded or not, because a recycled header may still
        // carry another group's rotation.
        if (isExpanded) {
            iv_indicator.setRotation(180);
        } else {
            iv_indicator.setRotation(0);
        }
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so they are declared unstable.
        return false;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
