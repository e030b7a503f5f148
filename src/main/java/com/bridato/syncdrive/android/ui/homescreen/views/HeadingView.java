/*
 * Row holder for a period heading that turns the heading's day, week or month period into its
 * display text.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.view.View;

import com.bridato.syncdrive.android.model.homescreen.containers.Heading;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.GenericViewHolder;

public class HeadingView extends GenericViewHolder {

 private Heading heading = null;

 /**
  * The heading argument is not stored; heading stays null until setHeading is called.
  */
 private HeadingView(View v, Heading heading) {
    super(v);
 }

 public HeadingView(View v) {
    this(v,null);
 }

 public final void setHeading(final Heading newHeading){
    heading = newHeading;
 }

 public final Heading getHeading(){
    return heading;
 }

 /**
  * setHeading must be called first, otherwise getPeriod is called on null. Any period other than
  * day, week or month yields an empty string.
  */
 public final String getHeadingText(){
    String headingText = "";
    switch (heading.getPeriod()) {
       case day:
          headingText = itemView.getContext().getString(R.string.su);
          break;
       case week:
          headingText = itemView.getContext().getString(R.string.kE);
          break;
       case month:
          headingText = itemView.getContext().getString(R.string.kF);
          break;
    }
    return headingText;
 }

}
