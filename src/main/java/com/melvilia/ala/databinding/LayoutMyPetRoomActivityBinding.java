/*
 * Gives typed access to the child views of the pet room layout through final fields, so callers
 * don't have to look each one up by id. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind finds each required child by id in a fixed
 * order. For three included layouts, it wraps the found view in that layout's own binding class.
 * The first id that can't be found makes bind throw an exception naming that id. If every lookup
 * succeeds, bind returns a new instance whose fields are set once by the constructor and never
 * reassigned.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.main.widgets.PetEffectView;
import com.belrovio.ext.widgets.VapAnimView;
import com.belrovio.res.widget.RoundImageView;

/**
 * Each instance holds one reference per id-bearing child plus the root. Instances are normally
 * obtained from inflate or bind rather than built directly.
 */
public final class LayoutMyPetRoomActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, stored as the same object that was passed to bind after casting
   * it to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPetName;

  @NonNull
  public final FrameLayout coinLayout;

  @NonNull
  public final VapAnimView coinVapAnimView;

  @NonNull
  public final LinearLayout collectCoinLayout;

  @NonNull
  public final ShapeConstraintLayout cslAdoption;

  @NonNull
  public final LinearLayout envelopeLayout;

  @NonNull
  public final FrameLayout flActivity;

  @NonNull
  public final FrameLayout flCalendar;

  @NonNull
  public final FrameLayout flCoinContainer;

  @NonNull
  public final FrameLayout flFeedback;

  @NonNull
  public final FrameLayout flFriends;

  @NonNull
  public final FrameLayout flInvite;

  @NonNull
  public final FrameLayout flSound;

  @NonNull
  public final FrameLayout flTrends;

  @NonNull
  public final FrameLayout flWidgets;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final ImageView ivCoinIncrease;

  @NonNull
  public final ImageView ivCollectCoin;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final RoundImageView ivMyAvatar;

  @NonNull
  public final ImageView ivNameEdit;

  @NonNull
  public final RoundImageView ivOtherAvatar;

  @NonNull
  public final ImageView ivPetAvatar;

  @NonNull
  public final ImageView ivPetAvatarFrame;

  @NonNull
  public final ImageView ivRoomBackground;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivStationImage;

  @NonNull
  public final LinearLayout leftMenuLayout;

  /**
   * Typed as Space, so only a Space or a subclass found under this id passes the cast in bind.
   */
  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final PetEffectView petEffectView;

  @NonNull
  public final RelativeLayout petInfoLayout;

  /**
   * A nested binding object rather than a view: bind finds the included view by id and wraps it
   * with LayoutPetPropBarBinding.bind.
   */
  @NonNull
  public final LayoutPetPropBarBinding petPropBar;

  /**
   * A nested binding for the included prop list layout, built the same way as petPropBar.
   */
  @NonNull
  public final LayoutPetPropListBinding petPropList;

  @NonNull
  public final ConstraintLayout petStationLayout;

  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final LinearLayout rightMenuLayout;

  /**
   * Declared as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final StrokeTextView stvActivity;

  @NonNull
  public final ShapeTextView stvCoin;

  @NonNull
  public final TextView stvEnvelope;

  @NonNull
  public final StrokeTextView stvSound;

  @NonNull
  public final ShapeView svCalendar;

  @NonNull
  public final ShapeView svFeedback;

  @NonNull
  public final ShapeView svFriends;

  @NonNull
  public final ShapeView svSound;

  @NonNull
  public final ShapeView svTrends;

  @NonNull
  public final ShapeView svWidgets;

  @NonNull
  public final AppCompatTextView tvAdoptionStatus;

  @NonNull
  public final TextView tvCollectCoin;

  @NonNull
  public final StrokeTextView tvInvite;

  @NonNull
  public final TextView tvPetAge;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final AppCompatTextView tvStationInfo;

  /**
   * A nested binding for the included bag list layout. It is the last lookup bind performs.
   */
  @NonNull
  public final LayoutUserBagListBinding userBagList;

  /**
   * Stores already-resolved references and does no lookup or null check itself; the NonNull
   * annotations are hints only. Passing arguments straight to this constructor skips the
   * missing-view check in bind. Many parameters share a type, such as the ten FrameLayouts and six
   * ShapeViews. Swapping two of them would compile without error and put a view in the wrong
   * field, so the argument order in bind must match this list.
   */
  public LayoutMyPetRoomActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPetName, @NonNull FrameLayout coinLayout,
      @NonNull VapAnimView coinVapAnimView, @NonNull LinearLayout collectCoinLayout,
      @NonNull ShapeConstraintLayout cslAdoption, @NonNull LinearLayout envelopeLayout,
      @NonNull FrameLayout flActivity, @NonNull FrameLayout flCalendar,
      @NonNull FrameLayout flCoinContainer, @NonNull FrameLayout flFeedback,
      @NonNull FrameLayout flFriends, @NonNull FrameLayout flInvite, @NonNull FrameLayout flSound,
      @NonNull FrameLayout flTrends, @NonNull FrameLayout flWidgets, @NonNull ImageView ivActivity,
      @NonNull ImageView ivCoinIncrease, @NonNull ImageView ivCollectCoin,
      @NonNull ImageView ivEnvelope, @NonNull ImageView ivInvite,
      @NonNull RoundImageView ivMyAvatar, @NonNull ImageView ivNameEdit,
      @NonNull RoundImageView ivOtherAvatar, @NonNull ImageView ivPetAvatar,
      @NonNull ImageView ivPetAvatarFrame, @NonNull ImageView ivRoomBackground,
      @NonNull ImageView ivSound, @NonNull ImageView ivStationImage,
      @NonNull LinearLayout leftMenuLayout, @NonNull Space navigationBarView,
      @NonNull PetEffectView petEffectView, @NonNull RelativeLayout petInfoLayout,
      @NonNull LayoutPetPropBarBinding petPropBar, @NonNull LayoutPetPropListBinding petPropList,
      @NonNull ConstraintLayout petStationLayout, @NonNull LinearLayout returnLayout,
      @NonNull LinearLayout rightMenuLayout, @NonNull View statusBarView,
      @NonNull StrokeTextView stvActivity, @NonNull ShapeTextView stvCoin,
      @NonNull TextView stvEnvelope, @NonNull StrokeTextView stvSound, @NonNull ShapeView svCalendar,
      @NonNull ShapeView svFeedback, @NonNull ShapeView svFriends, @NonNull ShapeView svSound,
      @NonNull ShapeView svTrends, @NonNull ShapeView svWidgets,
      @NonNull AppCompatTextView tvAdoptionStatus, @NonNull TextView tvCollectCoin,
      @NonNull StrokeTextView tvInvite, @NonNull TextView tvPetAge, @NonNull TextView tvPetName,
      @NonNull AppCompatTextView tvStationInfo, @NonNull LayoutUserBagListBinding userBagList) {
    // Each assignment copies the reference as given. A later change to a view's state is seen
    // through the field, because no copy is made.
    this.rootView = rootView;
    this.clPetName = clPetName;
    this.coinLayout = coinLayout;
    this.coinVapAnimView = coinVapAnimView;
    this.collectCoinLayout = collectCoinLayout;
    this.cslAdoption = cslAdoption;
    this.envelopeLayout = envelopeLayout;
    this.flActivity = flActivity;
    this.flCalendar = flCalendar;
    this.flCoinContainer = flCoinContainer;
    this.flFeedback = flFeedback;
    this.flFriends = flFriends;
    this.flInvite = flInvite;
    this.flSound = flSound;
    this.flTrends = flTrends;
    this.flWidgets = flWidgets;
    this.ivActivity = ivActivity;
    this.ivCoinIncrease = ivCoinIncrease;
    this.ivCollectCoin = ivCollectCoin;
    this.ivEnvelope = ivEnvelope;
    this.ivInvite = ivInvite;
    this.ivMyAvatar = ivMyAvatar;
    this.ivNameEdit = ivNameEdit;
    this.ivOtherAvatar = ivOtherAvatar;
    this.ivPetAvatar = ivPetAvatar;
    this.ivPetAvatarFrame = ivPetAvatarFrame;
    this.ivRoomBackground = ivRoomBackground;
    this.ivSound = ivSound;
    this.ivStationImage = ivStationImage;
    this.leftMenuLayout = leftMenuLayout;
    this.navigationBarView = navigationBarView;
    this.petEffectView = petEffectView;
    this.petInfoLayout = petInfoLayout;
    this.petPropBar = petPropBar;
    this.petPropList = petPropList;
    this.petStationLayout = petStationLayout;
    this.returnLayout = returnLayout;
    this.rightMenuLayout = rightMenuLayout;
    this.statusBarView = statusBarView;
    this.stvActivity = stvActivity;
    this.stvCoin = stvCoin;
    this.stvEnvelope = stvEnvelope;
    this.stvSound = stvSound;
    this.svCalendar = svCalendar;
    this.svFeedback = svFeedback;
    this.svFriends = svFriends;
    this.svSound = svSound;
    this.svTrends = svTrends;
    this.svWidgets = svWidgets;
    this.tvAdoptionStatus = tvAdoptionStatus;
    this.tvCollectCoin = tvCollectCoin;
    this.tvInvite = tvInvite;
    this.tvPetAge = tvPetAge;
    this.tvPetName = tvPetName;
    this.tvStationInfo = tvStationInfo;
    this.userBagList = userBagList;
  }

  /**
   * Fulfils the ViewBinding contract by returning the root narrowed to ConstraintLayout. Callers
   * therefore get the layout's root, not any parent it was added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyPetRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. LayoutInflater then has no parent from which to
    // build the root's layout parameters, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyPetRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and attaches manually below. With true, LayoutInflater
    // would return the parent instead of the inflated root. A non-null parent is still used here
    // to build layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_my_pet_room_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding. If bind then throws for a missing view, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks each id up with ViewBindings.findChildViewById, which searches the children of rootView
   * and their descendants rather than rootView itself. Every lookup is required; there is no
   * optional field, so one absent id fails the whole bind.
   */
  @NonNull
  public static LayoutMyPetRoomActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with "id" set to the first view that could not be found.
    int id;
    // Every successful path returns from inside this labeled block. The statements after it
    // therefore run only after a break, with id holding the id that failed.
    missingId: {
      // The check order decides which id the error reports. For example, if both clPetName and
      // tvPetName are absent, the loop stops here and the message names clPetName, never reaching
      // tvPetName.
      id = R.id.clPetName;
      // findChildViewById is generic, so the declared type of the local variable fixes the
      // expected class. A view found under this id but of an unrelated class raises
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clPetName = ViewBindings.findChildViewById(rootView, id);
      if (clPetName == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      FrameLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      // VapAnimView comes from a library module. Only its presence under this id is checked here;
      // nothing is configured on it.
      id = R.id.coinVapAnimView;
      VapAnimView coinVapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (coinVapAnimView == null) {
        break missingId;
      }

      id = R.id.collectCoinLayout;
      LinearLayout collectCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectCoinLayout == null) {
        break missingId;
      }

      id = R.id.cslAdoption;
      ShapeConstraintLayout cslAdoption = ViewBindings.findChildViewById(rootView, id);
      if (cslAdoption == null) {
        break missingId;
      }

      id = R.id.envelopeLayout;
      LinearLayout envelopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeLayout == null) {
        break missingId;
      }

      id = R.id.flActivity;
      FrameLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      FrameLayout flCalendar = ViewBindings.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      id = R.id.flCoinContainer;
      FrameLayout flCoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCoinContainer == null) {
        break missingId;
      }

      id = R.id.flFeedback;
      FrameLayout flFeedback = ViewBindings.findChildViewById(rootView, id);
      if (flFeedback == null) {
        break missingId;
      }

      id = R.id.flFriends;
      FrameLayout flFriends = ViewBindings.findChildViewById(rootView, id);
      if (flFriends == null) {
        break missingId;
      }

      id = R.id.flInvite;
      FrameLayout flInvite = ViewBindings.findChildViewById(rootView, id);
      if (flInvite == null) {
        break missingId;
      }

      id = R.id.flSound;
      FrameLayout flSound = ViewBindings.findChildViewById(rootView, id);
      if (flSound == null) {
        break missingId;
      }

      id = R.id.flTrends;
      FrameLayout flTrends = ViewBindings.findChildViewById(rootView, id);
      if (flTrends == null) {
        break missingId;
      }

      id = R.id.flWidgets;
      FrameLayout flWidgets = ViewBindings.findChildViewById(rootView, id);
      if (flWidgets == null) {
        break missingId;
      }

      // Each lookup follows the same three steps: set id, search, and break if the result is null.
      // Keeping id updated before each search is what lets the error name the right view.
      id = R.id.ivActivity;
      ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.id.ivCoinIncrease;
      ImageView ivCoinIncrease = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIncrease == null) {
        break missingId;
      }

      id = R.id.ivCollectCoin;
      ImageView ivCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectCoin == null) {
        break missingId;
      }

      id = R.id.ivEnvelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.ivInvite;
      ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      // Typed as RoundImageView, so an ordinary ImageView under this id would fail the cast,
      // unlike the plain ImageView checks around it.
      RoundImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.ivNameEdit;
      ImageView ivNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivNameEdit == null) {
        break missingId;
      }

      id = R.id.ivOtherAvatar;
      RoundImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherAvatar == null) {
        break missingId;
      }

      id = R.id.ivPetAvatar;
      ImageView ivPetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatar == null) {
        break missingId;
      }

      id = R.id.ivPetAvatarFrame;
      ImageView ivPetAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivRoomBackground;
      ImageView ivRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBackground == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ivStationImage;
      ImageView ivStationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStationImage == null) {
        break missingId;
      }

      id = R.id.leftMenuLayout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      // A Space draws nothing, but its id must still exist or the bind fails here.
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.petEffectView;
      PetEffectView petEffectView = ViewBindings.findChildViewById(rootView, id);
      if (petEffectView == null) {
        break missingId;
      }

      id = R.id.petInfoLayout;
      RelativeLayout petInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (petInfoLayout == null) {
        break missingId;
      }

      id = R.id.petPropBar;
      // Fetched as a plain View because it is an included layout. Its concrete class is left for
      // the nested binding to handle.
      View petPropBar = ViewBindings.findChildViewById(rootView, id);
      if (petPropBar == null) {
        break missingId;
      }
      // The nested binding is built immediately after its view is found. Its own lookups therefore
      // run before the remaining ids below are checked.
      LayoutPetPropBarBinding binding_petPropBar = LayoutPetPropBarBinding.bind(petPropBar);

      id = R.id.petPropList;
      View petPropList = ViewBindings.findChildViewById(rootView, id);
      if (petPropList == null) {
        break missingId;
      }
      // Same pattern as petPropBar. The nested binding object, not the raw view, goes into the
      // constructor call.
      LayoutPetPropListBinding binding_petPropList = LayoutPetPropListBinding.bind(petPropList);

      id = R.id.petStationLayout;
      ConstraintLayout petStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (petStationLayout == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.rightMenuLayout;
      LinearLayout rightMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      // The variable type is View, so this check accepts any view that has the id.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stvActivity;
      StrokeTextView stvActivity = ViewBindings.findChildViewById(rootView, id);
      if (stvActivity == null) {
        break missingId;
      }

      id = R.id.stvCoin;
      ShapeTextView stvCoin = ViewBindings.findChildViewById(rootView, id);
      if (stvCoin == null) {
        break missingId;
      }

      // Declared as TextView, so TextView or any subclass under this id passes. The neighbouring
      // stroke and shape variants need their exact library types.
      id = R.id.stvEnvelope;
      TextView stvEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (stvEnvelope == null) {
        break missingId;
      }

      id = R.id.stvSound;
      StrokeTextView stvSound = ViewBindings.findChildViewById(rootView, id);
      if (stvSound == null) {
        break missingId;
      }

      id = R.id.svCalendar;
      ShapeView svCalendar = ViewBindings.findChildViewById(rootView, id);
      if (svCalendar == null) {
        break missingId;
      }

      id = R.id.svFeedback;
      ShapeView svFeedback = ViewBindings.findChildViewById(rootView, id);
      if (svFeedback == null) {
        break missingId;
      }

      id = R.id.svFriends;
      ShapeView svFriends = ViewBindings.findChildViewById(rootView, id);
      if (svFriends == null) {
        break missingId;
      }

      id = R.id.svSound;
      ShapeView svSound = ViewBindings.findChildViewById(rootView, id);
      if (svSound == null) {
        break missingId;
      }

      id = R.id.svTrends;
      ShapeView svTrends = ViewBindings.findChildViewById(rootView, id);
      if (svTrends == null) {
        break missingId;
      }

      id = R.id.svWidgets;
      ShapeView svWidgets = ViewBindings.findChildViewById(rootView, id);
      if (svWidgets == null) {
        break missingId;
      }

      id = R.id.tvAdoptionStatus;
      // AppCompatTextView is a TextView subclass, so a plain TextView under this id would fail the
      // cast here.
      AppCompatTextView tvAdoptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAdoptionStatus == null) {
        break missingId;
      }

      id = R.id.tvCollectCoin;
      TextView tvCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCoin == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      StrokeTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvPetAge;
      TextView tvPetAge = ViewBindings.findChildViewById(rootView, id);
      if (tvPetAge == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tvStationInfo;
      AppCompatTextView tvStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStationInfo == null) {
        break missingId;
      }

      id = R.id.userBagList;
      View userBagList = ViewBindings.findChildViewById(rootView, id);
      if (userBagList == null) {
        break missingId;
      }
      // The last lookup. Once this nested binding is built, every required id has been found, and
      // construction can no longer fail on a missing view.
      LayoutUserBagListBinding binding_userBagList = LayoutUserBagListBinding.bind(userBagList);

      // Casts the root to ConstraintLayout only after all lookups pass. If the layout's top-level
      // view is of another class, this line throws ClassCastException even when every child was
      // found. The argument order mirrors the constructor parameter list exactly.
      return new LayoutMyPetRoomActivityBinding((ConstraintLayout) rootView, clPetName, coinLayout,
          coinVapAnimView, collectCoinLayout, cslAdoption, envelopeLayout, flActivity, flCalendar,
          flCoinContainer, flFeedback, flFriends, flInvite, flSound, flTrends, flWidgets,
          ivActivity, ivCoinIncrease, ivCollectCoin, ivEnvelope, ivInvite, ivMyAvatar, ivNameEdit,
          ivOtherAvatar, ivPetAvatar, ivPetAvatarFrame, ivRoomBackground, ivSound, ivStationImage,
          leftMenuLayout, navigationBarView, petEffectView, petInfoLayout, binding_petPropBar,
          binding_petPropList, petStationLayout, returnLayout, rightMenuLayout, statusBarView,
          stvActivity, stvCoin, stvEnvelope, stvSound, svCalendar, svFeedback, svFriends, svSound,
          svTrends, svWidgets, tvAdoptionStatus, tvCollectCoin, tvInvite, tvPetAge, tvPetName,
          tvStationInfo, binding_userBagList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:type/entry form, for the message. It throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name. Callers see which single view was
    // missing, not the full list of absent ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
