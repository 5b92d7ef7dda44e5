// Stand-in for BetterVideoPlayer: its callback interface (the stand-in never calls it).
package com.halilibo.bettervideoplayer;

public interface a_2 {
    void a(int percent);

    void b(BetterVideoPlayer player);

    void c(BetterVideoPlayer player);

    void d(BetterVideoPlayer player);

    void e(BetterVideoPlayer player, Exception e);

    void f(BetterVideoPlayer player);

    void g(BetterVideoPlayer player, boolean visible);

    void h(BetterVideoPlayer player);
}
