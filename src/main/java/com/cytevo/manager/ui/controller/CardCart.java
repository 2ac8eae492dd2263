/*
 * Drives an add-to-deck overlay: showCart flies a card image along a two-segment path, loads it
 * with Glide, shows an overlay view and fades in a row of quantity buttons. One shared click
 * listener turns a press into a quantity (1 to 4, or a typed number from an expandable card) or a
 * cancel, closes the overlay and reports to the AddDeckCardListener. The isShowing flag lets
 * showCart run only while the cart is closed, and the close routine resets it.
 */
package com.cytevo.manager.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cytevo.manager.R;
import com.cytevo.manager.listener.AddDeckCardListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;

final public class CardCart {
	private View invisibleView;
	private LinearLayout llCardNumberChoice;
	private EditText etCards;
	private MaterialButton btnAdd;
	private MaterialButton btnHide;
	private CoordinatorLayout generalLayout;
	private ImageButton btnCardNumber1;
	private ImageButton btnCardNumber2;
	private ImageButton btnCardNumber3;
	private ImageButton btnCardNumber4;
	private ImageButton btnCardNumberMore;
	private ImageButton btnCancelCard;
	private ImageView ivAnimated;
	private AddDeckCardListener addDeckCardListener;
	private InputMethodManager imm;
	private CardView cvMore;

	/**
	 * Set by showCart and cleared only in clearCardQuantityChoiceAndCloseCart; opening or
	 * collapsing the typed-quantity card leaves it unchanged, so showCart stays blocked until a
	 * quantity or cancel button is pressed.
	 */
	private boolean isShowing = false;

	/**
	 * Shared by all eight buttons wired in setup and dispatched on view id; each quantity and
	 * cancel branch starts closing the overlay before it calls the callback.
	 */
	private final View.OnClickListener selectQuantity = (View view) -> {
		switch (view.getId()) {
			case R.id.btn_card_number_1: {
				clearCardQuantityChoiceAndCloseCart(view);
				addDeckCardListener.onAddDeckCard(1);
				break;
			}
			case R.id.btn_card_number_2: {
				clearCardQuantityChoiceAndCloseCart(view);
				addDeckCardListener.onAddDeckCard(2);
				break;
			}
			case R.id.btn_card_number_3: {
				clearCardQuantityChoiceAndCloseCart(view);
				addDeckCardListener.onAddDeckCard(3);
				break;
			}
			case R.id.btn_card_number_4: {
				clearCardQuantityChoiceAndCloseCart(view);
				addDeckCardListener.onAddDeckCard(4);
				break;
			}
			// Does not close the cart; it only expands the typed-quantity card, whose buttons land
			// in the btn_add and btn_cancel branches.
			case R.id.btn_card_number_more: {
				showCvMore();
				break;
			}
			case R.id.btn_add: {
				clearCardQuantityChoiceAndCloseCart(view);
				// An empty or zero quantity falls back to a single card
				String quantity = etCards.getText().toString();
				// Example: text "12" gives 12, and the prefilled "5" from showCvMore gives 5 if
				// the user types nothing.
				int count = quantity.isEmpty() ? 0 : Integer.valueOf(quantity);
				addDeckCardListener.onAddDeckCard(count != 0 ? count : 1);
				hideCvMore();
				break;
			}
			case R.id.btn_cancel_card: {
				clearCardQuantityChoiceAndCloseCart(view);
				addDeckCardListener.onCancelCard();
				break;
			}
			// Collapses the typed-quantity card only; the overlay and quantity buttons stay up.
			case R.id.btn_cancel: {
				hideCvMore();
				break;
			}
		}

	};

	/**
	 * setup runs at once, so the window holding generalLayout must already contain every view id
	 * it looks up.
	 */
	public CardCart(CoordinatorLayout generalLayout, AddDeckCardListener addDeckCardListener) {
		this.generalLayout = generalLayout;
		this.addDeckCardListener = addDeckCardListener;
		setup();
	}


	private void setup() {
		imm = (InputMethodManager) generalLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Lookups go through the root view, not generalLayout itself, so these views can sit
		// anywhere in the same window.
		etCards = generalLayout.getRootView().findViewById(R.id.et_card_numbers);
		btnAdd = generalLayout.getRootView().findViewById(R.id.btn_add);
		btnHide = generalLayout.getRootView().findViewById(R.id.btn_cancel);
		cvMore = generalLayout.getRootView().findViewById(R.id.cv_more);
		invisibleView = generalLayout.getRootView().findViewById(R.id.invisible_view);
		llCardNumberChoice = generalLayout.getRootView().findViewById(R.id.ll_card_number_choice);
		ivAnimated = generalLayout.getRootView().findViewById(R.id.iv_animation);
		btnCardNumber1 = generalLayout.getRootView().findViewById(R.id.btn_card_number_1);
		btnCardNumber2 = generalLayout.getRootView().findViewById(R.id.btn_card_number_2);
		btnCardNumber3 = generalLayout.getRootView().findViewById(R.id.btn_card_number_3);
		btnCardNumber4 = generalLayout.getRootView().findViewById(R.id.btn_card_number_4);
		btnCardNumberMore = generalLayout.getRootView().findViewById(R.id.btn_card_number_more);
		btnCancelCard = generalLayout.getRootView().findViewById(R.id.btn_cancel_card);

		btnCardNumber1.setOnClickListener(selectQuantity);
		btnCardNumber2.setOnClickListener(selectQuantity);
		btnCardNumber3.setOnClickListener(selectQuantity);
		btnCardNumber4.setOnClickListener(selectQuantity);
		btnCardNumberMore.setOnClickListener(selectQuantity);
		btnCancelCard.setOnClickListener(selectQuantity);
		btnAdd.setOnClickListener(selectQuantity);
		btnHide.setOnClickListener(selectQuantity);

	}

	public void showCart(float y, String image) {
		if (!isShowing) {
			animatePath(y);
			showAndLoadImage(image);
			openCart();
			showCardQuantityChoices();
			isShowing = true;
		}
	}

	// =============================================================================================
	// PRIVATE METHODS
	// =============================================================================================

	private void openCart() {
		invisibleView.setVisibility(View.VISIBLE);
	}

	private void animatePath(float y) {
		// Target x leaves the image 18 px from the right edge: a 1080 px container and a 200 px
		// image give w = 862; h likewise leaves 60 px below it.
		float w = generalLayout.getWidth() - (ivAnimated.getWidth() + 18);

		float h = generalLayout.getHeight() - (ivAnimated.getHeight() + 60);

		Path path = new Path();
		path.moveTo(0, y + 0);
		path.lineTo(w, y);
		path.lineTo(w, h);

		// Animating View.X and View.Y along the path moves the image right along row y, then
		// straight down to h, over 700 ms with a slight overshoot.
		ObjectAnimator animator = ObjectAnimator.ofFloat(ivAnimated, View.X, View.Y, path);
		animator.setDuration(700L);
		animator.setInterpolator(new OvershootInterpolator(0.7F));
		animator.start();
	}

	private void showAndLoadImage(String image) {

		ivAnimated.setVisibility(View.VISIBLE);

		// Sized to the view's current dimensions and decoded as RGB_565, which takes half the
		// memory per pixel of ARGB_8888.
		RequestOptions glideOptions = new RequestOptions()
				.override(ivAnimated.getWidth(), ivAnimated.getHeight())
				.format(DecodeFormat.PREFER_RGB_565)
				.placeholder(R.drawable.ic_loading_card)
				.centerCrop();
		Glide.with(ivAnimated).load(image).apply(glideOptions).into(ivAnimated);

	}

	private void showCardQuantityChoices() {
		llCardNumberChoice.setVisibility(View.VISIBLE);
		// Each child starts transparent and fades in after i * 85 ms, so the fourth child (i = 3)
		// begins at 255 ms.
		for (int i = 0; i < llCardNumberChoice.getChildCount(); i++) {
			llCardNumberChoice.getChildAt(i).setAlpha(0);
			llCardNumberChoice.getChildAt(i).setVisibility(View.VISIBLE);
			llCardNumberChoice.getChildAt(i).animate().alpha(1).setStartDelay(i * 85);
		}
	}

	private void setupShapePathModel() {
	}


	/**
	 * Hides the overlay and slides the image past the right edge after 300 ms. Row children other
	 * than the clicked view are hidden at once; when the clicked view is not a row child, as with
	 * btn_add, all are hidden.
	 */
	private void clearCardQuantityChoiceAndCloseCart(View clickedView) {
		invisibleView.setVisibility(View.GONE);
		ivAnimated.animate().x(generalLayout.getWidth())
		.setStartDelay(300)
		.setInterpolator(new OvershootInterpolator());

		for (int i = 0; i < llCardNumberChoice.getChildCount(); i++) {
			if (clickedView != llCardNumberChoice.getChildAt(i))
				llCardNumberChoice.getChildAt(i).setVisibility(View.INVISIBLE);
			else {
				// The clicked button drops 800 px and comes back on one reversed repeat; at the
				// turn it is made invisible, unless showCart has set isShowing again meanwhile.
				ObjectAnimator a = ObjectAnimator.ofFloat(clickedView, "translationY", 800);
				a.setStartDelay(150);
				a.setRepeatCount(1);
				a.setRepeatMode(ValueAnimator.REVERSE);
				a.start();
				a.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationRepeat(Animator animation) {
						super.onAnimationRepeat(animation);
						if (!isShowing) {
							clickedView.setVisibility(View.INVISIBLE);
						}
					}
				});
			}

		}
		// Cleared before the animations finish, so showCart may run again while the previous close
		// is still animating.
		isShowing = false;
	}

	private void hideCvMore() {
		imm.hideSoftInputFromWindow(generalLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Shrinks both sides of the card from 500 to 0 over 300 ms, then marks it invisible.
		ValueAnimator a = ValueAnimator.ofInt(500, 0);
		a.setDuration(300);
		etCards.setVisibility(View.GONE);

		a.addUpdateListener(valueAnimator -> {
			Integer value = (Integer) valueAnimator.getAnimatedValue();
			cvMore.getLayoutParams().height = value;
			cvMore.getLayoutParams().width = value;
			cvMore.requestLayout();
		});

		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				cvMore.setVisibility(View.INVISIBLE);
			}
		});

		a.start();
	}


	private void showCvMore() {
		// Grows height from 0 to 500 and width from 150 to 650; the overshoot briefly carries both
		// past these ends.
		ValueAnimator a = ValueAnimator.ofInt(0, 500);
		a.setDuration(400);
		a.setInterpolator(new OvershootInterpolator());
		a.addUpdateListener(valueAnimator -> {
			Integer value = (Integer) valueAnimator.getAnimatedValue();
			cvMore.getLayoutParams().height = value;
			cvMore.getLayoutParams().width = value + 150;
			cvMore.requestLayout();

		});
		a.start();
		cvMore.setVisibility(View.VISIBLE);
		cvMore.setElevation(16);
		etCards.setVisibility(View.VISIBLE);
		etCards.setText("5");
		etCards.requestFocus();
		imm.showSoftInput(etCards, InputMethodManager.SHOW_IMPLICIT);

	}

	/**
	 * Cancels the image load, clears Glide's memory cache, detaches every button listener and
	 * drops the callback; afterwards no press reaches AddDeckCardListener.
	 */
	public void clearMemory() {
		Glide.with(ivAnimated).clear(ivAnimated);
		Glide.get(ivAnimated.getContext()).clearMemory();
		btnCardNumber1.setOnClickListener(null);
		btnCardNumber2.setOnClickListener(null);
		btnCardNumber3.setOnClickListener(null);
		btnCardNumber4.setOnClickListener(null);
		btnCardNumberMore.setOnClickListener(null);
		btnCancelCard.setOnClickListener(null);
		btnAdd.setOnClickListener(null);
		btnHide.setOnClickListener(null);
		addDeckCardListener = null;

	}

}
