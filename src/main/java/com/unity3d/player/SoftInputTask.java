package com.unity3d.player;

final class SoftInputTask extends UnityPlayer.d {
   final boolean cancelled;
   final String inputString;
   final int state;
   final UnityPlayer owner;

   SoftInputTask(UnityPlayer player, boolean cancelled, String inputString, int state) {
      player.super((byte)0);
      owner = player;
      this.cancelled = cancelled;
      this.inputString = inputString;
      this.state = state;
   }

   @Override
   public final void a() {
      // When cancelled, the input string is never forwarded, even if non-null; the close notice
      // below depends only on state.
      if (this.cancelled) {
         UnityPlayer.access$11300(owner);
      } else if (this.inputString != null) {
         owner.nativeSetInputString(this.inputString);
      }

      // State 1 means the soft keyboard was closed
      if (this.state == 1) {
         owner.nativeSoftInputClosed();
      }
   }
}
