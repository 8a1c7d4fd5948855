package com.unity3d.player;

final class SoftInputTask extends UnityPlayer.d {
   final boolean flag;
   final String inputString;
   final int state;
   final UnityPlayer owner;

   SoftInputTask(UnityPlayer player, boolean z, String s, int i) {
      player.super((byte)0);
      owner = player;
      flag = z;
      inputString = s;
      state = i;
   }

   @Override
   public final void a() {
      // When flag is set, the input string is never forwarded, even if non-null; the close notice
      // below depends only on state.
      if (this.flag) {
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
