/*
 * Holds the card list and optional notice shown for campus activities, as a value type whose
 * equality, hash and text come from the cards and notice. hasCardAction scans the cards for a
 * given card id and reports whether that card still offers a matching enabled action.
 */
package app.campus;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CampusActivityUi {
   /**
    * Starting value with no cards and no notice.
    */
   public static final CampusActivityUi EMPTY = new CampusActivityUi(kotlin.collections.EmptyList.INSTANCE, null);
   public final List<CampusActivityCard> cards;
   public final Notice notice;
   /**
    * Always the same reference as notice; equals and hashCode read only notice.
    */
   public final Notice currentNotice;

   public CampusActivityUi(List cards, Notice notice) {
      this.cards = cards;
      this.notice = notice;
      this.currentNotice = notice;
   }

   /**
    * A disabled action returns false at once, as does an empty card list. Every card whose id
    * matches is checked, not only the first, and true needs an enabled action equal in type, title
    * and url.
    */
   public final boolean hasCardAction(ActionItem action, String cardId) {
      if (action.enabled) {
         Iterable cardList = this.cards;
         if (!(cardList instanceof Collection) || !((Collection)cardList).isEmpty()) {
            Iterator cardIterator = cardList.iterator();

            while(cardIterator.hasNext()) {
               CampusActivityCard card = (CampusActivityCard)cardIterator.next();
               if (card.cardId.equals(cardId)) {
                  Iterable actions = card.actions;
                  if (!(actions instanceof Collection) || !((Collection)actions).isEmpty()) {
                     Iterator actionIterator = actions.iterator();

                     do {
                        if (!actionIterator.hasNext()) {
                           break;
                        }

                        ActionItem candidate = (ActionItem)actionIterator.next();
                        // url is compared null-safely, so two null urls match.
                        if (candidate.enabled && candidate.type.equals(action.type) && candidate.title.equals(action.title) && Intrinsics.areEqual(candidate.url, action.url)) {
                           return true;
                        }
                     } while(true);
                  }
               }
            }

            return false;
         }
      }

      return false;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CampusActivityUi)) {
         return false;
      } else {
         CampusActivityUi that = (CampusActivityUi)other;
         if (!this.cards.equals(that.cards)) {
            return false;
         } else if (!Intrinsics.areEqual(this.notice, that.notice)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Cards hash times 31 plus the notice hash, 0 for no notice: cards hash 5 with no notice gives
    * 155.
    */
   @Override
   public int hashCode() {
      int cardsHash = this.cards.hashCode();
      Notice currentNotice = this.notice;
      int noticeHash;
      if (currentNotice == null) {
         noticeHash = 0;
      } else {
         noticeHash = currentNotice.hashCode();
      }

      return cardsHash * 31 + noticeHash;
   }

   @Override
   public String toString() {
      return "CampusActivityUI(cards=" + this.cards + ", notice=" + this.notice + ")";
   }
}
