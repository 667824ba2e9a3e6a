/*
 * Holds a menu entry's title, icon bitmap and header flag. The two-argument constructor makes a
 * non-header entry.
 */
package it.bridaren.calrezo;

import android.graphics.Bitmap;

public class NsMenuItemModel {
      public String title;
      public Bitmap iconRes;
      public boolean isHeader;

      public NsMenuItemModel(String title, Bitmap iconRes, boolean isHeader) {
          this.title = title;
          this.iconRes =iconRes;
          this.isHeader = isHeader;
      }

      public NsMenuItemModel(String title, Bitmap iconRes) {
          this(title, iconRes, false);
      }
  }
