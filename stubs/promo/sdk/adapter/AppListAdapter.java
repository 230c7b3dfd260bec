// Stand-in for the cross-promotion SDK's list adapter: hands the ready-made row views to the ListView.
package promo.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Vector;

public class AppListAdapter extends BaseAdapter {

	private final Vector views;

	public AppListAdapter(Activity activity, Vector views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) views.elementAt(position);
	}
}
