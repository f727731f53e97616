/*
 * Lists SDPBox items; each row shows the box's name and a proximity icon chosen from its numeric
 * status. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;

import java.util.List;

import model.SDPBox;

public class SDPBoxAdapter extends BaseAdapter {

    Context context;
    List<SDPBox> sdpBoxList;
    LayoutInflater inflater;


    public SDPBoxAdapter(Context context, List<SDPBox> sdpBoxList) {
        this.context = context;
        this.sdpBoxList = sdpBoxList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sdpBoxList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            // Inflated against parent without attaching, so the row's XML layout params are kept
            // and the ListView adds the row itself.
            view = inflater.inflate(R.layout.sdp_box_list_row, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SDPBox sdpBox = sdpBoxList.get(position);

        // Appending "" turns whatever getName returns into text, so a null name shows as "null".
        viewHolder.textView.setText(sdpBox.getName() + "");
        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });

        // The status is held as a string; a value that is not a base-10 int makes parseInt throw
        // NumberFormatException out of getView.
        int currentStatus = Integer.parseInt(sdpBox.getStatus());
        // Only statuses 0, 1, 3 and 5 have icons of their own. Any other value shows the layout's
        // default icon, as a new row does, whatever a reused row showed before.
        switch (currentStatus) {
            case 0:
                viewHolder.imageView.setImageResource(R.drawable.proximity);
                break;
            case 1:
                viewHolder.imageView.setImageResource(R.drawable.proximity2);
                break;

            // Statuses 2 and 4 have no case of their own and land in default.
            case 3:
                viewHolder.imageView.setImageResource(R.drawable.proximity4);
                break;
            case 5:
                viewHolder.imageView.setImageResource(R.drawable.proximity5);
                break;
            default:
                viewHolder.imageView.setImageResource(R.drawable.proximity);
                break;
        }


        return view;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout main_layout;

        /**
         * Finds the three row views once, when a row is first inflated.
         */
        public ViewHolder(View view) {
            imageView = view.findViewById(R.id.imageView);
            textView = view.findViewById(R.id.textView);
            main_layout = view.findViewById(R.id.main_layout);

        }
    }
}
