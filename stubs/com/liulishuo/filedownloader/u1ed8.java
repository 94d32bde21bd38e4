// Stand-in for the liulishuo FileDownloader (obfuscated as in the app): the download listener,
// called on the main thread.
package com.liulishuo.filedownloader;

public abstract class u1ed8 {
    /** pending */
    protected abstract void ᐭ(u142d_2 task, int soFarBytes, int totalBytes);

    /** progress */
    protected abstract void ƻ(u142d_2 task, int soFarBytes, int totalBytes);

    /** paused */
    protected abstract void ϋ(u142d_2 task, int soFarBytes, int totalBytes);

    /** completed */
    protected abstract void ᐭ(u142d_2 task);

    /** error */
    protected abstract void ᐭ(u142d_2 task, Throwable e);

    /** warn: the same task is already running */
    protected abstract void ƻ(u142d_2 task);
}
