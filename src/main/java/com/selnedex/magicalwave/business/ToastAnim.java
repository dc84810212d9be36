/*
 * Shows a view as a fading toast: it fades in for one second, holds for four, fades out for one,
 * and then the end listener makes the view invisible. Every call to show reuses one AnimatorSet
 * and its listener, and hide stops the set early.
 */
package com.selnedex.magicalwave.business;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ToastAnim {

	private View target;
	private AnimatorSet animatorSet;
	
	public ToastAnim(final View target) {
		super();
		this.target = target;
		animatorSet = new AnimatorSet();
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(target != null){
					target.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}
	
	public void show(){
		if(target != null){
			target.setVisibility(View.VISIBLE);
			target.setAlpha(0f);
			
			ObjectAnimator visibleAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
			visibleAnim.setDuration(1000);
			
			ObjectAnimator invisibleAnim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
			invisibleAnim.setDuration(1000);
			// The delay counts from the end of the fade in, because the set plays the two
			// animators one after the other.
			invisibleAnim.setStartDelay(4000);
			
			animatorSet.playSequentially(visibleAnim,invisibleAnim);
			animatorSet.start();
		}
	}
	
	public void hide(){
		if(target != null){
			target.setVisibility(View.INVISIBLE);
		}
		// Cancelling a running set also reports onAnimationEnd, so the listener hides the view as
		// well.
		animatorSet.cancel();
	}
}
