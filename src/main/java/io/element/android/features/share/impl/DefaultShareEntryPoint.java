/*
 * Maps an integer id to an object to construct. A MetroFactory gets its id either directly or
 * through the copy constructor, and each invoke() call switches on that id and returns a newly
 * constructed instance. The id is final, so a given factory always builds the same kind of object.
 * Ids outside 0 to 28 fall to a default branch that wraps a new NioMover in a
 * ByteString.Companion.
 */
package io.element.android.features.share.impl;

import androidx.recyclerview.widget.ChildHelper;

import com.freeletics.flowredux.dsl.FlowReduxStateMachine;

import dev.zacsweers.metro.internal.Factory;

import io.element.android.features.messages.impl.link.LinkPresenter;
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupStateMachine;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder;
import io.element.android.features.space.impl.root.NoTransitionsSpec;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.network.RetrofitFactory;

import kotlinx.io.files.NioMover;

import dz.nextbit.amin.merged.ByteString;
import dz.nextbit.amin.merged.Path;

public final class DefaultShareEntryPoint { public static final class MetroFactory implements Factory {
  // Selects which of the merged factories this instance represents.
  public final int classId;

  /**
   * Whatever factory is passed in, the new one gets classId 29. No case matches 29, so invoke() on
   * this factory always takes the default branch.
   */
  public MetroFactory(MetroFactory factory) {
    classId = 29;
  }

  @Override
  public final Object invoke() {
    // Several ids yield the same type, so an id does not stand for a distinct type. For example,
    // 0, 4, 16 and 25 all build a Path.Companion, and 5, 11, 21, 26 and 28 all build a NioMover.
    switch (classId) {
      case 0:
        return new Path.Companion();
      case 1:
        return new ChildHelper(4);
      case 2:
        return new LinkPresenter(1);
      case 3:
        return new ByteString.Companion();
      case 4:
        return new Path.Companion();
      case 5:
        return new NioMover();
      case 6:
        return new ByteString.Companion();
      case 7:
        return new TimelineItemGrouper();
      case 8:
        return new DefaultCreatePollEntryPoint();
      case 9:
        return new LinkPresenter(2);
      case 10:
        return new NoopExtraDeveloperOptionsRenderer();
      case 11:
        return new NioMover();
      case 12:
        return new DefaultReportRoomEntryPoint();
      case 13:
        return new DefaultChangeRoomMemberRolesEntyPoint();
      case 14:
        return new ByteString.Companion();
      case 15:
        return new DefaultRoomDetailsEditEntryPoint();
      case 16:
        return new Path.Companion();
      case 17:
        return new DefaultRoomMemberModerationRenderer();
      case 18:
        {
          // The machine is created in the Initial state, and spec is called on it with a
          // NoTransitionsSpec before it is returned, so callers receive it already configured.
          FlowReduxStateMachine machine = new SecureBackupSetupStateMachine(SecureBackupSetupStateMachine.State.Initial.INSTANCE);
          machine.spec(new NoTransitionsSpec(10));
          return machine;
        }
      case 19:
        return new ByteString.Companion();
      case 20:
        return new SpaceSelectionStateHolder();
      case 21:
        return new NioMover();
      case 22:
        return new RetrofitFactory();
      case 23:
        return new DefaultIncomingVerificationEntryPoint();
      case 24:
        return new DefaultOutgoingVerificationEntryPoint();
      case 25:
        return new Path.Companion();
      case 26:
        return new NioMover();
      case 27:
        return new DefaultJsonProvider();
      case 28:
        return new NioMover();
      // This branch covers 29, the id set by the copy constructor, as well as any negative or
      // larger id. The NioMover built here is used only by the returned companion.
      default:
        {
          NioMover mover = new NioMover();
          return new ByteString.Companion(mover);
        }
    }
  }

  /**
   * Any int is accepted without checking. An id with no matching case is not rejected here; it
   * only shows when invoke() falls to the default branch.
   */
  public MetroFactory(int classId) {
    this.classId = classId;
  }
}}
