/*
 * Shows a list of alarms whose rows come from two parallel lists, key_list for the alarm name and
 * value_list for its class code, and keeps at most one row expanded. getView binds each recycled
 * row through a ViewHolder. It chooses the class icons from the value or, failing that, from the
 * static PumpPagerFragment1.alarm_class. It then shows the collapsed or expanded layout according
 * to posArray. Both click listeners rewrite posArray and call notifyDataSetChanged, so every
 * visible row is bound again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;

import fragments.PumpPagerFragment1;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmsAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> names;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the position of the expanded row; both click handlers clear it before anything else,
     * so it has zero or one entry.
     */
    private ArrayList<Integer> posArray = new ArrayList<>();

    HashMap<String,String> hashMap;

    private ArrayList<String> key_list;
    private ArrayList<String> value_list;

    /**
     * Both lists are read at the same index, and getCount reports only key_list's size, so
     * value_list must have at least as many entries.
     */
    public AlarmsAdapter(Context context, ArrayList<String> key_list, ArrayList<String>value_list) {
        this.context = context;
        this.key_list = key_list;
        this.value_list = value_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return key_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.alarms_list_row, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Underscores are shown as spaces in the name and also in the class code before it is
        // compared.
        String key = key_list.get(position).replace("_"," ");
        String value = value_list.get(position).replace("_"," ");

        viewHolder.textView.setText(key);
        viewHolder.texthead.setText(key);

        // Class "1" gets the a badge and red circle, "2" the bb badge and orange circle; any other
        // value falls back to the fragment's alarm_class, which must be non-null for equals, and
        // only "A" or "B" set images there.
        if(value.equalsIgnoreCase("1")){
            viewHolder.ab.setImageResource(R.drawable.a);
            viewHolder.imageView.setImageResource(R.drawable.circle_red);

        }else if(value.equalsIgnoreCase("2")){
            viewHolder.ab.setImageResource(R.drawable.bb);
            viewHolder.imageView.setImageResource(R.drawable.circle_orange);
        }else {

            if(PumpPagerFragment1.alarm_class.equals("A")){
                viewHolder.ab.setImageResource(R.drawable.a);
                viewHolder.imageView.setImageResource(R.drawable.circle_red);

            }else if(PumpPagerFragment1.alarm_class.equals("B")){
                viewHolder.ab.setImageResource(R.drawable.bb);
                viewHolder.imageView.setImageResource(R.drawable.circle_orange);
            }
        }

        if (posArray.contains(position)) {
            viewHolder.ll_main.setVisibility(View.GONE);
            viewHolder.ll_expanded.setVisibility(View.VISIBLE);

        } else {
            viewHolder.ll_main.setVisibility(View.VISIBLE);
            viewHolder.ll_expanded.setVisibility(View.GONE);
        }

        // With nothing selected, the first row is shown expanded
        if (posArray.size() == 0 && position == 0) {
            viewHolder.ll_main.setVisibility(View.GONE);
            viewHolder.ll_expanded.setVisibility(View.VISIBLE);
        }

        // Expanding replaces the saved position rather than adding to it, so the refresh collapses
        // whichever row was open before.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.ll_main.setVisibility(View.GONE);
                viewHolder.ll_expanded.setVisibility(View.VISIBLE);
                posArray.clear();
                posArray.add(position);
                notifyDataSetChanged();

            }
        });
        // Collapsing empties posArray, which brings back the default of row 0 expanded: tapping
        // expanded row 3 collapses it and opens row 0, while tapping expanded row 0 leaves it
        // expanded after the rebind.
        viewHolder.ll_expanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.ll_main.setVisibility(View.VISIBLE);
                viewHolder.ll_expanded.setVisibility(View.GONE);
                posArray.clear();
                notifyDataSetChanged();

            }
        });


        return view;
    }


    /**
     * Finds the row's views once per inflated row, so reused rows skip findViewById.
     */
    public static class ViewHolder {
        TextView textView,texthead;
        ImageView imageView;
        ImageView ab;
        LinearLayout ll_main,ll_expanded;

        public ViewHolder(View view) {
            textView = view.findViewById(R.id.textView);
            texthead = view.findViewById(R.id.texthead);
            imageView = view.findViewById(R.id.imageView);
            ll_expanded = view.findViewById(R.id.ll_expanded);
            ll_main = view.findViewById(R.id.ll_main);
            ab = view.findViewById(R.id.ab);

        }
    }

}
