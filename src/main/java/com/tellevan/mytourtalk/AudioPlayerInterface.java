package com.tellevan.mytourtalk;

import android.os.IInterface;

public interface AudioPlayerInterface extends IInterface
{
}
