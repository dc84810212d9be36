package me.brirevio.recyclerview;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import me.brirevio.recyclerview.adapter.EndlessAdapter;

/*
	Notifies the endless listener after the adapter reached its threshold
*/
class RecyclerViewAdapter$OnReachThresholdTask extends AsyncTask {
	/**
	 * Weak references keep a pending task from holding the adapter or listener alive.
	 */
	private final WeakReference<EndlessAdapter> a;
	private final WeakReference<EndlessAdapter.OnEndlessListener> b;
	public RecyclerViewAdapter$OnReachThresholdTask(EndlessAdapter adapter, EndlessAdapter.OnEndlessListener listener){
		a = new WeakReference<EndlessAdapter>(adapter);
		b = new WeakReference<EndlessAdapter.OnEndlessListener>(listener);
	}
	protected Void a(Void[] params){
		return null;
	}
	/**
	 * Runs on the main thread after the empty background step. The call is skipped if either
	 * reference was collected.
	 */
	protected void a(Void result){
		EndlessAdapter adapter = a.get();
		EndlessAdapter.OnEndlessListener listener = b.get();
		if ((adapter != null) && (listener != null)) {
			listener.onEndless(adapter);
		}
	}
	/**
	 * Raw AsyncTask entry points forward to the typed methods.
	 */
	protected Object doInBackground(Object[] params){
		// A raw execute() hands in a plain Object array, which is no Void array.
		return a(new Void[0]);
	}
	protected void onPostExecute(Object result){
		a((Void)result);
	}
}
