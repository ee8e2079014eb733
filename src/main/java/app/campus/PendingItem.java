/*
 * Immutable record of one pending transfer-like item, holding raw values (id, bill number, amount,
 * remark, merchant and app ids, deadline numbers) next to ready-made display strings and action
 * flags. equals, hashCode and toString each cover all eighteen fields, so two instances compare
 * equal only when every field matches. This lets instances serve as map keys or list-diff values
 * without identity concerns.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for one pending item. The four constructor-checked strings are expected non-null; the
 * other strings may be null and are compared with Intrinsics.areEqual.
 */
public final class PendingItem {
   public final int itemId;
   public final String outBillNo;
   /**
    * Stored as a double. equals compares it with Double.compare, so NaN equals NaN but 0.0 and
    * -0.0 are treated as different.
    */
   public final double amountYuan;
   public final String transferRemark;
   public final String amountDisplayText;
   public final String remarkDisplayText;
   public final String wxState;
   public final String claimActionLabel;
   public final String confirmActionLabel;
   public final boolean canClaim;
   public final boolean claimPaused;
   public final boolean canConfirm;
   public final String mchId;
   public final String appId;
   public final String packageInfo;
   /**
    * Both deadline values are plain ints with no range check here; they are stored as given.
    */
   public final int confirmDeadlineAt;
   public final int confirmRemainingSeconds;
   public final String confirmDeadlineText;

   /**
    * Only wxState, the two action labels and confirmDeadlineText are rejected when null. Passing
    * null for any of those throws before any field is assigned.
    */
   public PendingItem(int itemId, String outBillNo, double amountYuan, String transferRemark, String amountDisplayText, String remarkDisplayText, String wxState, String claimActionLabel, String confirmActionLabel, boolean canClaim, boolean claimPaused, boolean canConfirm, String mchId, String appId, String packageInfo, int confirmDeadlineAt, int confirmRemainingSeconds, String confirmDeadlineText) {
      Intrinsics.checkNotNullParameter(wxState, "wxState");
      Intrinsics.checkNotNullParameter(claimActionLabel, "claimActionLabel");
      Intrinsics.checkNotNullParameter(confirmActionLabel, "confirmActionLabel");
      Intrinsics.checkNotNullParameter(confirmDeadlineText, "confirmDeadlineText");
      this.itemId = itemId;
      this.outBillNo = outBillNo;
      this.amountYuan = amountYuan;
      this.transferRemark = transferRemark;
      this.amountDisplayText = amountDisplayText;
      this.remarkDisplayText = remarkDisplayText;
      this.wxState = wxState;
      this.claimActionLabel = claimActionLabel;
      this.confirmActionLabel = confirmActionLabel;
      this.canClaim = canClaim;
      this.claimPaused = claimPaused;
      this.canConfirm = canConfirm;
      this.mchId = mchId;
      this.appId = appId;
      this.packageInfo = packageInfo;
      this.confirmDeadlineAt = confirmDeadlineAt;
      this.confirmRemainingSeconds = confirmRemainingSeconds;
      this.confirmDeadlineText = confirmDeadlineText;
   }

   @Override
   public final boolean equals(Object other) {
      // The identity check short-circuits self-comparison. The checks below follow declaration
      // order and return false at the first field that differs.
      if (this == other) return true;
      if (!(other instanceof PendingItem)) return false;
      var item = (PendingItem)other;
      if (this.itemId != item.itemId) return false;
      if (!Intrinsics.areEqual(this.outBillNo, item.outBillNo)) return false;
      // Double.compare is used instead of == so that equality stays consistent with
      // Double.hashCode in hashCode below.
      if (Double.compare(this.amountYuan, item.amountYuan) != 0) return false;
      if (!Intrinsics.areEqual(this.transferRemark, item.transferRemark)) return false;
      if (!Intrinsics.areEqual(this.amountDisplayText, item.amountDisplayText)) return false;
      if (!Intrinsics.areEqual(this.remarkDisplayText, item.remarkDisplayText)) return false;
      if (!Intrinsics.areEqual(this.wxState, item.wxState)) return false;
      if (!Intrinsics.areEqual(this.claimActionLabel, item.claimActionLabel)) return false;
      if (!Intrinsics.areEqual(this.confirmActionLabel, item.confirmActionLabel)) return false;
      if (this.canClaim != item.canClaim) return false;
      if (this.claimPaused != item.claimPaused) return false;
      if (this.canConfirm != item.canConfirm) return false;
      if (!Intrinsics.areEqual(this.mchId, item.mchId)) return false;
      if (!Intrinsics.areEqual(this.appId, item.appId)) return false;
      if (!Intrinsics.areEqual(this.packageInfo, item.packageInfo)) return false;
      if (this.confirmDeadlineAt != item.confirmDeadlineAt) return false;
      if (this.confirmRemainingSeconds != item.confirmRemainingSeconds) return false;
      if (!Intrinsics.areEqual(this.confirmDeadlineText, item.confirmDeadlineText)) return false;
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds each field into the result in the same order that equals compares them, using
      // multiplier 31 and HashUtils helpers for strings, booleans and ints.
      int result = Integer.hashCode(this.itemId);
      result = HashUtils.mixString(result * 31, 31, this.outBillNo);
      // The amount is handled inline: its Double.hashCode is added to the running result, and the
      // sum is then multiplied by 31 before the next field.
      result = (Double.hashCode(this.amountYuan) + result) * 31;
      result = HashUtils.mixString(result, 31, this.transferRemark);
      result = HashUtils.mixString(result, 31, this.amountDisplayText);
      result = HashUtils.mixString(result, 31, this.remarkDisplayText);
      result = HashUtils.mixString(result, 31, this.wxState);
      result = HashUtils.mixString(result, 31, this.claimActionLabel);
      result = HashUtils.mixString(result, 31, this.confirmActionLabel);
      result = HashUtils.mixBoolean(result, 31, this.canClaim);
      result = HashUtils.mixBoolean(result, 31, this.claimPaused);
      result = HashUtils.mixBoolean(result, 31, this.canConfirm);
      result = HashUtils.mixString(result, 31, this.mchId);
      result = HashUtils.mixString(result, 31, this.appId);
      result = HashUtils.mixString(result, 31, this.packageInfo);
      result = HashUtils.mixInt(this.confirmDeadlineAt, result, 31);
      result = HashUtils.mixInt(this.confirmRemainingSeconds, result, 31);
      // Calls hashCode directly on confirmDeadlineText without a null guard. This relies on the
      // constructor's non-null check for that field.
      return this.confirmDeadlineText.hashCode() + result;
   }

   @Override
   public final String toString() {
      // The item id is printed under the label "id", not itemId. Nullable strings print as "null"
      // through StringBuilder.append.
      StringBuilder builder = new StringBuilder("PendingItem(id=").append(this.itemId).append(", outBillNo=");
      builder.append(this.outBillNo).append(", amountYuan=").append(this.amountYuan).append(", transferRemark=");
      builder.append(this.transferRemark).append(", amountDisplayText=").append(this.amountDisplayText).append(", remarkDisplayText=");
      builder.append(this.remarkDisplayText).append(", wxState=").append(this.wxState).append(", claimActionLabel=");
      builder.append(this.claimActionLabel).append(", confirmActionLabel=").append(this.confirmActionLabel).append(", canClaim=");
      builder.append(this.canClaim).append(", claimPaused=").append(this.claimPaused).append(", canConfirm=");
      builder.append(this.canConfirm).append(", mchId=").append(this.mchId).append(", appId=");
      builder.append(this.appId).append(", packageInfo=").append(this.packageInfo).append(", confirmDeadlineAt=");
      builder.append(this.confirmDeadlineAt).append(", confirmRemainingSeconds=").append(this.confirmRemainingSeconds);
      builder.append(", confirmDeadlineText=");
      return androidx.activity.result.d_2.p(builder, this.confirmDeadlineText, ")");
   }
}
