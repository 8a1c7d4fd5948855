/*
 * Exposes a fixed set of ad placements, each named by a string key, as three parameterless methods
 * per key that forward to the static ADNative API, plus two calls that forward exit-game handling
 * to PayNative. The class keeps no state and each method is a single pass-through, so calls can
 * come in any order. Each Show method passes its key to openAd and returns that same key. Ready
 * and Open return ADNative's boolean answers for the key unchanged.
 */
package com.gartalix.tangz.vigame_unity;

import com.vigame.ad.ADNative;
import com.vigame.pay.PayNative;

/**
 * There are no fields, so any instance behaves the same. Each key is repeated as a literal in its
 * three methods, so renaming a placement means editing all three.
 */
public class MainActivity{

    /**
     * Returns the key it passed to openAd, not any result from ADNative, so the caller learns
     * which placement was requested but not whether an ad appeared.
     */
    public String  Show_Banner(){
        String param = "banner";
        ADNative.openAd(param);
        return param;
    }

    /**
     * Show_Banner does not call this itself, so a caller wanting a readiness check must call it
     * first.
     */
    public boolean  Ready_Banner(){
        return ADNative.isAdReady("banner");
    }

    /**
     * A separate query from readiness: it returns isAdOpen for the same key.
     */
    public boolean  Open_Banner(){
        return ADNative.isAdOpen("banner");
    }

    public String  Show_level_win(){
        String param = "level_win";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_level_win(){
        return ADNative.isAdReady("level_win");
    }

    public boolean  Open_level_win(){
        return ADNative.isAdOpen("level_win");
    }

    public String  Show_level_fail(){
        String param = "level_fail";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_level_fail(){
        return ADNative.isAdReady("level_fail");
    }

    public boolean  Open_level_fail(){
        return ADNative.isAdOpen("level_fail");
    }

    public String  Show_pause(){
        String param = "pause";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_pause(){
        return ADNative.isAdReady("pause");
    }

    public boolean  Open_pause(){
        return ADNative.isAdOpen("pause");
    }

    public String  Show_exit_game(){
        String param = "exit_game";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_exit_game(){
        return ADNative.isAdReady("exit_game");
    }

    public boolean  Open_exit_game(){
        return ADNative.isAdOpen("exit_game");
    }

    public String  Show_game_awaken(){
        String param = "game_awaken";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_game_awaken(){
        return ADNative.isAdReady("game_awaken");
    }

    public boolean  Open_game_awaken(){
        return ADNative.isAdOpen("game_awaken");
    }

    public String  Show_splash(){
        String param = "splash";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_splash(){
        return ADNative.isAdReady("splash");
    }

    public boolean  Open_splash(){
        return ADNative.isAdOpen("splash");
    }

    /**
     * The four keys ending in _mfzs follow the same pattern. Each literal must match what ADNative
     * expects exactly, since no shared constant ties them together.
     */
    public String  Show_shop_mfzs(){
        String param = "shop_mfzs";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_shop_mfzs(){
        return ADNative.isAdReady("shop_mfzs");
    }

    public boolean  Open_shop_mfzs(){
        return ADNative.isAdOpen("shop_mfzs");
    }

    public String  Show_double_mfzs(){
        String param = "double_mfzs";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_double_mfzs(){
        return ADNative.isAdReady("double_mfzs");
    }

    public boolean  Open_double_mfzs(){
        return ADNative.isAdOpen("double_mfzs");
    }

    public String  Show_dj_mfzs(){
        String param = "dj_mfzs";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_dj_mfzs(){
        return ADNative.isAdReady("dj_mfzs");
    }

    public boolean  Open_dj_mfzs(){
        return ADNative.isAdOpen("dj_mfzs");
    }

    public String  Show_home_mfzs(){
        String param = "home_mfzs";
        ADNative.openAd(param);
        return param;
    }

    public boolean  Ready_home_mfzs(){
        return ADNative.isAdReady("home_mfzs");
    }

    public boolean  Open_home_mfzs(){
        return ADNative.isAdOpen("home_mfzs");
    }

    /**
     * Forwards to PayNative rather than ADNative and takes no key.
     */
    public boolean  IsExitGame(){
        return PayNative.isExitGame();
    }

    /**
     * Returns nothing, so any outcome of openExitGame is not visible to the caller.
     */
    public void    OpenExitGame(){
        PayNative.openExitGame();
    }

}
