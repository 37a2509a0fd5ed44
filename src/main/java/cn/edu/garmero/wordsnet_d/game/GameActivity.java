/*
 * Cocos2d-x activity for the boss game. onCreate gathers 100 shuffled words from WordDatabase,
 * reads level and HP from the launching intent, and hands everything to the native engine through
 * JniHelper. The static methods post a damage value to a shared handler, build a random battle
 * message, and report a hit to the server.
 */
package cn.edu.garmero.wordsnet_d.game;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {


    /**
     * Collects words across up to ten fetch rounds, so it may hold more than 100 entries and may
     * contain repeats.
     */
    private List<Word> list = new ArrayList<Word>();
    /**
     * Fixed at 100 entries. Index i in words, senses and phonetics always refers to the same word.
     */
    private String[] words = new String[100];
    private String[] senses = new String[100];
    private String[] phonetics = new String[100];
    private int maxHp;
    private int curHp;
    private int level;
    /**
     * Static, so a single handler receives damage from every getDamage call, with or without a
     * live activity.
     */
    private static Handler handler = new BossDamageHandler();
    /**
     * Passes the stats as extras. onCreate falls back to 10000 HP and level 1 when they are
     * missing.
     */
    public static void startActivity(Activity activity,  int level,int curHp, int maxHp) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("curHp", curHp);
        intent.putExtra("maxHp",maxHp);
        intent.putExtra("level",level);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // getWords calls finish() when it gets too few words; the game data is then not set.
        getWords();
        if (isFinishing()) {
            return;
        }
        curHp = getIntent().getIntExtra("curHp",10000);
        maxHp = getIntent().getIntExtra("maxHp",10000);
        level = getIntent().getIntExtra("level",1);
        try {
            // The three arrays go to the engine in the same order, with all 100 slots filled by
            // getWords.
            JniHelper.setGameData(level,maxHp,curHp,words,senses,phonetics);
        } catch (UnsatisfiedLinkError e) {
            // The game engine's native library is not loaded (Cocos2dxActivity shows the notice).
            Log.w("GameActivity", "game engine library not available", e);
        }

    }

    /**
     * getInfo picks one entry at random as the opening epithet of each message.
     */
    public static final String[] signs = {
            "勇冠三军的",
            "骁勇善战的",
            "大智大勇的",
            "力挽狂澜的",
            "英伟不凡的",
            "英姿勃发的",
            "智勇双全的",
            "冲锋陷阵的",
            "奋勇当先的",
            "挺身而出的"
    };

    /**
     * getInfo picks one entry at random as the attack name.
     */
    public static final String[] skills = {
            "寒光斩",
            "惊天一击",
            "冰爆连环",
            "雷霆之怒",
            "爆裂毒雾",
            "龙啸九天",
            "魔焰溶金",
            "红莲之舞",
            "狂雷天鹰",
            "雷神天明闪",
            "霜之新星",
            "极寒之拥"
    };

    /**
     * Used as the closing line only when sign is neither 1 nor 2.
     */
    public static final String[] results = {
            "有诗赞曰：天下风去出我辈，一入江湖岁月摧。",
            "有诗赞曰：吾辈岂是池中物，一遇风云便化龙。",
            "Boss已经重伤吐血，请其他小伙伴加油。",
            "Boss已经重伤吐血，小伙伴们快上。",
            "不要羡慕我，我只是多记了一点单词。",
            "我和我的小伙伴们都惊呆了！",
            "Boss在ta面前惊慌失措，溃不成军了！"
    };

    /**
     * Calls getDailyMixedWords up to ten times and adds each batch to the list until it holds at
     * least 100 words. With batches of 30 the list reaches 120 on the fourth call, which breaks
     * the loop with iterator at 7.
     */
    private void getWords() {
        int iterator = 10;
        while (iterator > 0) {
            list.addAll(WordDatabase.getInstance(this).getDailyMixedWords(this));
            if (list.size() >= 100)
            {
                break;
            }
            else
            {
                iterator--;
            }
        }

        // iterator reaches 0 only when the tenth call still leaves fewer than 100 words. If the
        // tenth call reaches 100, the loop breaks with iterator at 1.
        if (iterator == 0) {
            ToastUtils.showToast(this, "获取单词失败请重试！");
            finish();
        } else {
            Logger.info(list.size() + "");
            // The whole list is shuffled, so which 100 words are used varies between launches.
            Collections.shuffle(list);
            for (int i = 0; i < 100; i++) {
                words[i] = list.get(i).getSpelling();
                senses[i]=list.get(i).getSenses();
                phonetics[i]=list.get(i).getPhonetic(this);
            }
        }


    }

    public static void getDamage(int damage) {
        // The damage travels in arg1 with what set to 0, and the message is handled later by the
        // shared handler rather than in this call.
        Message msg = handler.obtainMessage(0, damage, 0);
        handler.sendMessage(msg);
    }

    /**
     * The epithet, skill and closing line are all chosen at random. For example, damage 120 and
     * curhp 880 give "...deducted 120, 880 remaining" followed by the closing line. sign 1 appends
     * the kill line, 2 the assist line, and any other value a random entry from results.
     */
    public static String getInfo(int damage, int curhp, int sign) {
        Random random = new Random();
        int sign_num = random.nextInt(signs.length);
        int skill_num = random.nextInt(skills.length);
        int result_num = random.nextInt(results.length);
        String info = signs[sign_num] + "单词猎人（" + AppPreferences.getNickName(ZMApplication.appContext)+ "）"
                + "向boss牙牙发出了一招" + skills[skill_num] +
                ",扣除了" + damage + "点血量，剩余" + curhp + "点血量！";
        if (sign == 1) {
            info += "不用感谢我，维护宇宙和平是我的责任！（完成击杀）";
        } else if (sign == 2) {
            info += "怒刷一助攻";
        } else {
            info += results[result_num];
        }
        return info;
    }

    public static void sendDamage(int damage)
    {
        Log.i("damage",damage+"");
        // Only negative values are dropped; a damage of 0 is still sent.
        if(damage<0)
        {
            return;
        }

        Map<String,String> map=new HashMap<String, String>();
        map.put("token",AppPreferences.getToken(ZMApplication.appContext));
        map.put("damage",damage+"");
        // The request carries the tag sendDamage. Success goes to a BossInfoListener built with
        // this damage, and errors go to SilentErrorListener.
        RequestManager.getInstance(ZMApplication.appContext).newRequestWithTag(BaseApi.hitTheBossUrl,new BossInfoListener(damage),new SilentErrorListener(),map,"sendDamage");
    }

    @Override
    protected void onStop() {

        super.onStop();

    }


}
