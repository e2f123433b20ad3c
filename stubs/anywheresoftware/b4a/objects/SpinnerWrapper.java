// Stand-in for the B4A runtime's SpinnerWrapper (written from this app's callers): a drop-down list of strings on a real Spinner (event itemclick(Position, Value) when the user picks an item).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	@Override
	protected Spinner createView(Context context) {
		return new Spinner(context);
	}

	@Override
	public void wireEvents(final BA ba, String eventName) {
		super.wireEvents(ba, eventName);
		final Spinner sp = getObject();
		final ItemsAdapter adapter = adapter();
		final String ev = eventName == null ? "" : eventName.toLowerCase(Locale.US);
		if (ev.length() == 0 || !ba.subExists(ev + "_itemclick"))
			return;
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == adapter.shown)
					return;
				adapter.shown = position;
				ba.raiseEvent(sp, ev + "_itemclick", position, adapter.items.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** The spinner's items, kept in its adapter. */
	private ItemsAdapter adapter() {
		Spinner sp = getObject();
		SpinnerAdapter a = sp.getAdapter();
		if (a instanceof ItemsAdapter)
			return (ItemsAdapter) a;
		ItemsAdapter ia = new ItemsAdapter(sp.getContext());
		sp.setAdapter(ia);
		return ia;
	}

	public void Add(String item) {
		ItemsAdapter a = adapter();
		if (a.items.isEmpty())
			a.shown = 0;
		a.items.add(item);
		a.notifyDataSetChanged();
	}

	public void AddAll(BA.IterableList list) {
		ItemsAdapter a = adapter();
		if (a.items.isEmpty() && list.getSize() > 0)
			a.shown = 0;
		for (int i = 0; i < list.getSize(); i++)
			a.items.add(String.valueOf(list.Get(i)));
		a.notifyDataSetChanged();
	}

	public void Clear() {
		ItemsAdapter a = adapter();
		a.items.clear();
		a.notifyDataSetChanged();
	}

	public int getSize() {
		return adapter().items.size();
	}

	public int IndexOf(String item) {
		return adapter().items.indexOf(item);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	/** Selects an item from code; that selection raises no itemclick. */
	public void setSelectedIndex(int index) {
		adapter().shown = index;
		getObject().setSelection(index);
	}

	/** The selected item, or "" when nothing is selected. */
	public String getSelectedItem() {
		int i = getObject().getSelectedItemPosition();
		ItemsAdapter a = adapter();
		return i >= 0 && i < a.items.size() ? a.items.get(i) : "";
	}

	public void setTextColor(int color) {
		ItemsAdapter a = adapter();
		a.textColor = color;
		a.notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		ItemsAdapter a = adapter();
		a.textSize = size;
		a.notifyDataSetChanged();
	}

	/** One TextView per item, in the spinner's text colour and size. */
	static class ItemsAdapter extends BaseAdapter {
		final ArrayList<String> items = new ArrayList<String>();
		final Context context;
		Integer textColor;
		float textSize = 16;
		/**
		 * The selected position as last set from code or reported to the module: the spinner reports the
		 * selection of the first item and of items set from code too, and those raise no itemclick.
		 */
		int shown = -1;

		ItemsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			tv.setSingleLine(true);
			tv.setText(items.get(position));
			tv.setTextSize(textSize);
			if (textColor != null)
				tv.setTextColor(textColor);
			return tv;
		}
	}
}
