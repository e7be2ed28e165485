/*
 * Lists saved search keywords, submits a tapped keyword as a query through the hosting activity,
 * and clears the history after a confirmation dialog. Loading is asynchronous: loadData sends a
 * request carrying suggestCallback to the BrowserDataManager worker. The callback posts what=1 to
 * this fragment's handler, which puts the list into the adapter and shows the delete button only
 * when rows exist. The inherited isPrepared flag serves as the night-mode switch for colours, the
 * adapter and the confirmation dialog's theme.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.List;

import unnamed.SearchSuggestCallbacks.SearchSuggestCallback;

public final class SearchHistoryFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;

	private ListView listView;

	LinearLayout deleteBtn;

	private View divider;

	private TextView deleteText;

	SearchHistoryAdapter adapter;

	private BookmarkCallback callbacks;

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
	 * adapter updates run there even when the list arrives from another thread.
	 */
	private Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (adapter != null) {
					adapter.setData((List<String>) msg.obj);
				}
				// This runs after setData, so the row count already reflects the new list; for
				// example, an empty list gives a count of 0 and hides the button.
				updateDeleteButton(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only forwards the list to the handler rather than touching views, since the caller's thread
	 * is not guaranteed.
	 */
	private SearchSuggestCallback suggestCallback = new SearchSuggestCallback() {
		@Override
		public final void onSuggestions(List<String> suggestions) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1, suggestions));
			}
		}
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_history,
				container, false);
		// The application context is used for the adapter and for event logging.
		context = getActivity().getApplicationContext();
		this.listView = view.findViewById(R.id.search_list);
		this.adapter = new SearchHistoryAdapter(context);
		// This cast throws ClassCastException unless the hosting activity implements
		// BookmarkCallback.
		this.callbacks = (BookmarkCallback) getActivity();
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.deleteBtn = view.findViewById(R.id.delete_btn);
		deleteBtn.setOnClickListener(this);
		this.deleteText = view.findViewById(R.id.delete_textview);
		this.divider = view.findViewById(R.id.divider);
		// The current isPrepared value is applied once the views exist, because setEditMode skips
		// view work while deleteBtn is still null.
		this.setEditMode(isPrepared);
		loadData();
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removes results already queued so they are not applied to the adapter after destruction.
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	@Override
	public final void setUserVisible(boolean isVisible) {
	}

	@Override
	public void loadData() {
		BrowserDataManager manager = BrowserDataManager.getInstance();
		SearchSuggestCallback callback = this.suggestCallback;
		// the saved history is delivered asynchronously through suggestCallback
		if (manager.worker != null) {
			manager.worker.sendMessage(manager.worker.obtainMessage(38, callback));
		}
	}

	@Override
	public final void setEditMode(boolean isPrepared) {
		this.isPrepared = isPrepared;
		if (deleteBtn != null) {
			if (isPrepared) {
				deleteBtn.setBackgroundResource(R.drawable.selector_bg_white);
				divider.setBackgroundColor(452984831);
				deleteText
						.setTextColor(-2137940311);
				listView.setSelector(R.drawable.selector_bg_white);
			} else {
				deleteBtn.setBackgroundResource(R.drawable.selector_bg);
				divider.setBackgroundColor(436207616);
				listView.setSelector(R.drawable.selector_bg);
				deleteText
						.setTextColor(-508322);
			}
			adapter.nightMode = isPrepared;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setCheckable(boolean isCheckable) {
	}

	@Override
	public void lazyLoad() {
	}

	@Override
	public final int getLayoutId() {
		// Returns 0 because onCreateView inflates its own layout directly.
		return 0;
	}

	@Override
	public final void onClick(final View v) {
		if (v != null)
			switch (v.getId()) {
			case R.id.delete_btn:
				final AlertDialogBuilder dialog = new AlertDialogBuilder(
						getActivity(), isPrepared);
				dialog.setTitle(R.string.search_history_title);
				dialog.setMessage(R.string.delete_history_dialog_msg);
				dialog.setRightButton(R.string.ok, new View.OnClickListener() {
					public final void onClick(View v) {
						// The list is emptied and the button hidden right away, without waiting
						// for the worker to finish clearing.
						BrowserDataManager manager = BrowserDataManager.getInstance();
						// clear the stored search history
						if (manager.worker != null) {
							manager.worker.sendEmptyMessage(39);
						}
						if (adapter != null) {
							adapter.setData(null);
						}
						if (deleteBtn != null) {
							deleteBtn.setVisibility(View.GONE);
						}
						DialogManager.dismiss(dialog);
					}
				});
				dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
					public final void onClick(View v) {
						DialogManager.dismiss(dialog);
					}
				});
				DialogManager.show(dialog);
				EventLogger.reportCounterStat(context, 11802, 1);
				break;
			}
	}

	/**
	 * With force false the button is always hidden; with force true it is shown only when the
	 * adapter holds at least one row.
	 */
	public final void updateDeleteButton(boolean force) {
		if (deleteBtn != null)
			if (force) {
				if ((adapter != null) && (adapter.getCount() > 0))
					deleteBtn.setVisibility(View.VISIBLE);
				else
					deleteBtn.setVisibility(View.GONE);
			} else
				deleteBtn.setVisibility(View.GONE);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (this.adapter != null) {
			String keyword = adapter.getKeyword(position);
			if ((!TextUtils.isEmpty(keyword)) && (this.callbacks != null))
				this.callbacks.onSubmitQuery(keyword);
		}
		EventLogger.reportCounterStat(this.context, 11801, 1);
	}

}
