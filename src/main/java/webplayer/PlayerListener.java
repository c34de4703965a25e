package webplayer;

import java.util.List;

import u.B_2;
import u.D_2;
import u.G_2;
import u.H_2;
import u.I_2;
import u.J_2;
import u.K;
import u.L_2;
import u.X_2;
import u.Z_2;
import u.c0_2;
import u.y_2;

public final class PlayerListener implements K {

    public final WebPlayer player;

    public PlayerListener(WebPlayer webPlayer) {
        this.player = webPlayer;
    }

    @Override // u.K
    public final void F(boolean isPlaying) {
        WebPlayer webPlayer = this.player;
        webPlayer.videoView.setKeepScreenOn(isPlaying);
        if (isPlaying) {
            WebPlayer.emitEvent(webPlayer, "playing");
        }
    }

    @Override // u.K
    public final void c(int state) {
        WebPlayer webPlayer = this.player;
        if (state == 3 && !webPlayer.ready) {
            webPlayer.ready = true;
            WebPlayer.emitEvent(webPlayer, "loadedmetadata");
        }
        if (state == 4) {
            WebPlayer.emitEvent(webPlayer, "ended");
        }
    }

    @Override // u.K
    public final void u(G_2 error) {
        boolean restart = error.h == 1002;
        WebPlayer webPlayer = this.player;
        // Error 1002 restarts from the default position instead of being reported.
        if (restart) {
            B.I_2 exoPlayer = webPlayer.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.g(exoPlayer.q(), -9223372036854775807L, false);
            }
            B.I_2 exoPlayer2 = webPlayer.exoPlayer;
            if (exoPlayer2 != null) {
                exoPlayer2.G();
                return;
            }
            return;
        }
        WebPlayer.emitEvent(webPlayer, "error");
    }

    @Override // u.K
    public final void z(Z_2 tracks) {
        this.player.updateState();
    }

    @Override // u.K
    public final void A(int first, int second) {
    }

    @Override // u.K
    public final void B(c0_2 value) {
    }

    @Override // u.K
    public final void C(int value) {
    }

    @Override // u.K
    public final void D(G_2 error) {
    }

    @Override // u.K
    public final void E(int value, L_2 first, L_2 second) {
    }

    @Override // u.K
    public final void a(int value) {
    }

    @Override // u.K
    public final void d(D_2 value) {
    }

    @Override // u.K
    public final void e(w.c_2 value) {
    }

    @Override // u.K
    public final void f(boolean flag) {
    }

    @Override // u.K
    public final void g(int value) {
    }

    @Override // u.K
    public final void i(H_2 value) {
    }

    @Override // u.K
    public final void j() {
    }

    @Override // u.K
    public final void l(B_2 value) {
    }

    @Override // u.K
    public final void m(I_2 value) {
    }

    @Override // u.K
    public final void n(J_2 value) {
    }

    @Override // u.K
    public final void o(y_2 item, int value) {
    }

    @Override // u.K
    public final void p(boolean flag) {
    }

    @Override // u.K
    public final void s(List list) {
    }

    @Override // u.K
    public final void v(int value, boolean flag) {
    }

    @Override // u.K
    public final void w(int value, boolean flag) {
    }

    @Override // u.K
    public final void x(boolean flag) {
    }

    @Override // u.K
    public final void y(X_2 value) {
    }
}
