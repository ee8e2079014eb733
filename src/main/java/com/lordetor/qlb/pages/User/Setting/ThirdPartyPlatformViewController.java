/*
 * Builds a screen, entirely in code, where the user marks whether their registered phone number is
 * linked to third-party platform accounts, with one card and switch per entry in platforms.
 * onCreate assembles a title row and a scrolling column holding a question, a hint and the cards.
 * It then shows the screen, opens a loading dialog and sends a request whose callback dispatcher
 * receives this activity and the dialog. syncSwitchState pushes a platform's connection state back
 * onto a card switch, which it finds by the id each switch gets in onCreate. The view fields are
 * set only in onCreate, so both methods need it to have run first.
 */
package com.lordetor.qlb.pages.User.Setting;

import okhttp3.OkHttpClient;
import app.data.AppUtils2;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.settings.ToggleRateLimiter;


import app.interest.ViewActionRunner;

import java.util.LinkedHashMap;
import java.util.List;

import app.settings.CallbackDispatcher;
import app.settings.PlatformItem;
import app.settings.ThirdPartyCheckListener;

import kotlin.jvm.internal.Intrinsics;

import app.campus.ApiClient;
import app.campus.Navigator;
import app.campus.ShareUtils;

public final class ThirdPartyPlatformViewController extends AppCompatActivity {
   public static final int DEFAULT_VALUE = 0;
   public static final int defaultFlag = 0;
   public FrameLayout rootContainer;
   public ScrollView scrollView;
   public LinearLayout platformContainer;
   /**
    * Holds the single platform entry made in the constructor; onCreate draws one card per element,
    * so the list's size sets how many cards appear.
    */
   public final List<PlatformItem> platforms;
   public final ToggleRateLimiter cacheConfig;

   public ThirdPartyPlatformViewController() {
      super();
      // The entry starts disconnected, so its switch is drawn unchecked until syncSwitchState or
      // the user changes it.
      PlatformItem platform = new PlatformItem();
      platform.isConnected = false;
      this.platforms = AppUtils2.singletonList2(platform);
      ToggleRateLimiter config = new ToggleRateLimiter();
      // Each activity instance gets its own new map, so nothing in it is shared between instances.
      config.c = new LinkedHashMap<>();
      config.a = 3;
      config.b = 300000L;
      this.cacheConfig = config;
   }

   // Sets the first platform card's switch to the platform's connection state.
   public final void syncSwitchState(PlatformItem platform) {
      // The field is null until onCreate runs, so calling this earlier throws the Kotlin
      // uninitialized-property exception.
      LinearLayout container = this.platformContainer;
      if (container == null) {
         Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
         throw null;
      } else {
         int childCount = container.getChildCount();

         // Children are scanned in order, and the CardView test skips the question and hint
         // TextViews. With no card present, the loop ends and nothing changes.
         for(int i = 0; i < childCount; ++i) {
            container = this.platformContainer;
            if (container == null) {
               Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
               throw null;
            }

            View child = container.getChildAt(i);
            if (child instanceof CardView) {
               // Looks the switch up by the same id that onCreate gives each toggle.
               Switch toggle = (Switch)((CardView)child).findViewById(2131296827);
               if (toggle != null) {
                  // Changing the checked state here fires the switch's change listener, just as a
                  // user tap would.
                  toggle.setChecked(platform.isConnected);
                  // Returning on the first match means only one card is updated, whatever platform
                  // is passed.
                  return;
               }
            }
         }

      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FrameLayout root = new FrameLayout(this);
      // -1 by -1 is MATCH_PARENT both ways, so the root fills the window.
      root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      root.setBackgroundColor(Color.parseColor("#ECF9FF"));
      this.rootContainer = root;
      FrameLayout titleRow = Navigator.createTitleRow(
              this, "第三方平台", new ViewActionRunner(13, this), 248
      );
      FrameLayout rootView = this.rootContainer;
      if (rootView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootContainer");
         throw null;
      } else {
         // The title row is added first; later FrameLayout children are stacked over it.
         rootView.addView(titleRow);
         ScrollView scroll = new ScrollView(this);
         android.widget.FrameLayout.LayoutParams scrollParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
         // FrameLayout children overlap at the top, so this 44 dp margin is what keeps the scroll
         // view below the title row.
         scrollParams.topMargin = Navigator.dpToPx(this, 44.0F);
         scroll.setLayoutParams(scrollParams);
         this.scrollView = scroll;
         LinearLayout content = new LinearLayout(this);
         content.setOrientation(1);
         // The width fills the scroll view and the height wraps the content, so the column grows
         // with the cards and scrolls once it is taller than the screen.
         content.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
         content.setPadding(
                 (int)ShareUtils.designToPx(this, 40.0F),
                 (int)ShareUtils.designToPx(this, 20.0F),
                 (int)ShareUtils.designToPx(this, 40.0F),
                 (int)ShareUtils.designToPx(this, 20.0F)
         );
         this.platformContainer = content;
         TextView questionView = new TextView(this);
         questionView.setText("注册手机号是否和以下平台账号关联？");
         questionView.setTextColor(-16777216);
         questionView.setTextSize(ShareUtils.designToSp(this, 36.0F));
         questionView.setTypeface(null, 0);
         questionView.setGravity(17);
         LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(-1, -2);
         questionParams.bottomMargin = (int)ShareUtils.designToPx(this, 20.0F);
         questionView.setLayoutParams(questionParams);
         // The field was assigned a few lines above, so this check and the later ones in onCreate
         // always pass.
         LinearLayout container = this.platformContainer;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
            throw null;
         }

         container.addView(questionView);
         TextView hintView = new TextView(this);
         hintView.setText("（正确关联账号才有可能获得平台奖励）");
         hintView.setTextColor(-65536);
         hintView.setTextSize(ShareUtils.designToSp(this, 30.0F));
         hintView.setGravity(17);
         LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
         hintParams.bottomMargin = (int)ShareUtils.designToPx(this, 20.0F);
         hintView.setLayoutParams(hintParams);
         container = this.platformContainer;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
            throw null;
         }

         container.addView(hintView);

         // Builds one card per platform entry; with the constructor's single entry, exactly one
         // card is built.
         for(PlatformItem platform : this.platforms) {
            CardView card = new CardView(this, null);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
            cardParams.bottomMargin = (int)ShareUtils.designToPx(this, 20.0F);
            card.setLayoutParams(cardParams);
            card.setRadius(ShareUtils.designToPx(this, 16.0F));
            card.setCardElevation(ShareUtils.designToPx(this, 4.0F));
            card.setCardBackgroundColor(-1);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(0);
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            row.setPadding(
                    (int)ShareUtils.designToPx(this, 20.0F),
                    (int)ShareUtils.designToPx(this, 20.0F),
                    (int)ShareUtils.designToPx(this, 20.0F),
                    (int)ShareUtils.designToPx(this, 20.0F)
            );
            row.setGravity(16);
            TextView nameView = new TextView(this);
            // The label is a fixed string, so every card shows the same name whatever its entry
            // holds.
            nameView.setText("Bilibili");
            nameView.setTextColor(-16777216);
            nameView.setTextSize(ShareUtils.designToSp(this, 32.0F));
            // Zero width with weight 1 gives the label all spare width in the row, which pushes
            // the switch to the right edge.
            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            Switch toggle = new Switch(this);
            // syncSwitchState searches for this id to find the switch again.
            toggle.setId(2131296827);
            // The initial state is set before the listener is attached, so building the card does
            // not trigger it.
            toggle.setChecked(platform.isConnected);
            toggle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            // The listener receives both this activity and the entry for this card.
            toggle.setOnCheckedChangeListener(new ThirdPartyCheckListener(this, platform));
            row.addView(nameView);
            row.addView(toggle);
            card.addView(row);
            container = this.platformContainer;
            if (container == null) {
               Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
               throw null;
            }

            container.addView(card);
         }

         ScrollView scrollContainer = this.scrollView;
         if (scrollContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
         } else {
            LinearLayout platformList = this.platformContainer;
            if (platformList == null) {
               Intrinsics.throwUninitializedPropertyAccessException("platformContainer");
               throw null;
            } else {
               // The column is added only after all its children are in place; a ScrollView takes
               // a single direct child, which is why the cards sit inside this column.
               scrollContainer.addView(platformList);
               rootView = this.rootContainer;
               if (rootView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("rootContainer");
                  throw null;
               } else {
                  scrollContainer = this.scrollView;
                  if (scrollContainer == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                     throw null;
                  } else {
                     rootView.addView(scrollContainer);
                     rootView = this.rootContainer;
                     if (rootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootContainer");
                        throw null;
                     } else {
                        // The whole view tree is set as the content view before the dialog opens
                        // and the request is sent.
                        this.setContentView(rootView);
                        ProgressDialog dialog = new ProgressDialog(this);
                        dialog.setMessage("加载中...");
                        // The dialog stays open after onCreate returns. It is handed to the
                        // CallbackDispatcher together with this activity, so any dismissal has to
                        // happen there.
                        dialog.show();
                        OkHttpClient client = ApiClient.client;
                        // The request carries an empty parameter map, and its result goes to the
                        // CallbackDispatcher rather than being handled in this method.
                        ApiClient.request$default(
                                "https://backend.example/thirdparty/getstat",
                                kotlin.collections.MapsKt.emptyMap(),
                                null,
                                this,
                                null,
                                new CallbackDispatcher(this, 9, dialog),
                                20
                        );
                     }
                  }
               }
            }
         }
      }
   }
}
