/*
 * Base click listener that keeps the position it was built with; onClick is empty, so subclasses
 * supply the action.
 */
package com.selnedex.magicalwave.business;

import android.view.View;

public class PositionClickListener implements View.OnClickListener{

		protected int position;
		
		public PositionClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
		}
		
	}
