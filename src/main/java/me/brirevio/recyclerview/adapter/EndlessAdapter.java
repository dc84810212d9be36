package me.brirevio.recyclerview.adapter;

/**
 * An adapter that tells a listener when binding comes near the end of its items.
 */
public interface EndlessAdapter {

	interface OnEndlessListener {
		void onEndless(EndlessAdapter adapter);
	}
}
