/*
 * Holds a game's screen layout and behaviour as data rather than code: one semicolon-separated
 * string of view records, and one string of script steps built with the three private separators.
 * Script steps refer to views by the names given in the view records when they embody, show,
 * animate, front or remove them. Scripts call one another by name through play_script,
 * play_script0 and the branch arguments of pre_act steps, forming a chain from _grand_opening to
 * _main_menu, game setup, the falling-object loops and _game_over. The class has no methods, so
 * all parsing and execution happen in code that reads these protected fields.
 */
package com.appspot.mobile_results.dropinbucket;

/**
 * Besides the three private constants, the class has only three protected String fields, whose
 * values come from their initialisers; no code in the class reads or changes them. The fields are
 * not final, so a subclass or same-package code can read or reassign them. Names shared by the two
 * strings, such as bucketfront, waterlevel or sb_speed, are linked only by matching text. Renaming
 * one in bodies without updating the steps that mention it leaves those steps naming nothing in
 * bodies.
 */
public class Intelligence {

	// Separators of the script format: fields of a step, steps, and arguments of a pre_act condition
	private static final String KEY_DELIM = "\u00dc";
	/**
	 * RECORD_DELIM closes every step except the last, which ends at the end of the scripts string
	 * with no trailing separator. All three separators are non-ASCII characters, while the field
	 * values in scripts are plain ASCII. Commas, underscores, colons and ampersands inside fields,
	 * as in x_linear_0_0_re_-300&x_linear_..., therefore never clash with a separator.
	 */
	private static final String RECORD_DELIM = "\u00d2";
	/**
	 * ARG_DELIM occurs only in the fifth field of pre_act steps, whose fourth field is n. Commas
	 * could not serve here, since targets like finger,bucketfront,bucketback and create arguments
	 * already contain commas. Each pre_act has seven arguments: a check word (hmIntValue, proxX,
	 * yValue or alpha), four slots holding names, an operator, a value or n, and then two script
	 * names, either of which may be n. For instance, _*drop tests yValue of waterlevel < 55 and
	 * names _kill_handlers and _check2_drop. _test_for_hs tests whether the key
	 * <hmi>sb_frequency<hmi>-<hmi>sb_speed<hmi> exists and names _check_hs and _high_score.
	 */
	private static final String ARG_DELIM = "\u00eb";

	/**
	 * Records are separated by semicolons, with none after the last, and fields are separated by
	 * commas; the restart record, for example, has 22 fields. Field one is a type tag (iv, tv, ll,
	 * fl or sb), field two is the parent's name or parent, field three is the name script steps
	 * use, and field four is a resource or setting such as shine1, a .ttf spec or vertical. The
	 * draw_button records (restart, gotomain, freeplay and tv_play_freeplay) carry a script name
	 * in field 17, such as _start_falling_objects. Containers like gameover and ll_setupgame come
	 * before the records that name them as parent.
	 */
	protected String bodies = "iv,fl_logo,iv_logo_bg,shine1,0,n,n,n,c,c,0.6,t,n,f,f,n,n,n,n,n,n,n;" +
		"iv,fl_logo,iv_logo,sphere,0,n,n,n,c,c,0.4,t,n,f,t,n,n,n,n,n,n,n;" +
		"tv,fl_logo,tv_logo,@Stellar_56_white_Orbitron.ttf,5,n,n,n,c,c,n,t,n,f,f,n,n,n,n,n,n,n;" +
		
		"iv,parent,*drop,<rstring>drops<rstring>,0,n,n,n,n,n,0.04,t,n,f,t,n,n,n,n,n,n,n;" + 
		"iv,parent,*catordog,<rstring>catsanddogs<rstring>,0,n,n,n,n,n,0.08,t,n,f,t,n,n,n,n,n,n,n;" + 
		"iv,parent,*cloud,<rstring>clouds<rstring>,0,n,n,n,n,n,0.2,t,n,f,t,n,n,n,n,n,n,n;" +
		"iv,parent,bucketback,bucketback,0,n,n,n,c,b,x120y100,n,n,f,f,n,n,n,n,n,n,n;iv,parent,bucketfront,bucketfront,0,n,n,n,c,b,x120y100,n,piece,f,f,n,n,n,n,n,n,n;" + 
		"tv,parent,bucketcount,_36_white_Bangers.ttf,5,n,n,n,t,l,n,n,n,f,f,n,n,n,n,n,n,n;" +
		"iv,parent,scene1,garden4_s,0,n,n,n,c,c,n,t,n,f,f,n,n,n,n,n,n,n;" + 
		"iv,parent,waterlevel,waterlevel1,0,n,n,n,c,c,x1.0y1.0,t,n,f,f,n,n,n,n,n,n,n;" +
		"iv,parent,splash,splash1,0,n,n,n,c,c,0.4,t,n,f,f,n,n,n,n,n,n,n;" +
		"iv,parent,bucket,bucket,0,n,n,n,c,b,0.15,n,n,f,f,n,n,n,n,n,n,n;" +
		"ll,parent,gameover,vertical,5,draw_dialog,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		"ll,gameover,ll_totaldrops,horizontal,1,n,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" +
		"tv,ll_totaldrops,totaldrops,@hmidrops_42_black_Bangers.ttf,5,n,n,n,n,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		"tv,ll_totaldrops,totaldropslabel,@drops_42_black_Bangers.ttf,5,n,n,n,n,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		
		"ll,gameover,ll_highscore,horizontal,1,n,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		"tv,ll_highscore,highscorelabel,@highscore_42_black_Bangers.ttf,5,n,n,n,n,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		"tv,ll_highscore,highscore,@hmihighscore_42_black_Bangers.ttf,5,n,n,n,n,c,n,n,n,f,f,n,n,n,n,n,n,n;" +
		
		"tv,gameover,restart,@restart_42_black_Bangers.ttf,5,draw_button,n,n,c,c,n,n,now,f,f,n,_start_falling_objects,n,n,n,n,n;" + 
		"tv,gameover,gotomain,@main_42_black_Bangers.ttf,5,draw_button,n,n,c,c,n,n,now,f,f,n,_main_menu,n,n,n,n,n;" + 

		"ll,parent,mainmenu,vertical,5,n,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		"tv,mainmenu,tv_title,@title_42_black_Bangers.ttf,5,draw_dialog,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" + 
		
		"fl,mainmenu,fl_title,n,5,n,n,n,c,c,n,n,n,f,f,n,n,n,n,n,n,n;" +
		"iv,fl_title,iv_title_bg,bucket,5,n,n,n,c,c,0.3,n,n,f,f,n,n,n,n,n,n,n;" +
		"tv,mainmenu,freeplay,@freeplay_42_black_Orbitron.ttf,5,draw_button,n,n,c,n,n,n,now,n,n,n,_setup_game,n,n,n,n,n;" +
		
		"iv,parent,pattern1,blue_fabric,0,n,n,n,c,c,n,n,n,n,n,n,n,n,n,n,n,n;" +
		"ll,parent,ll_setupgame,vertical,5,n,n,n,c,c,n,n,n,n,n,n,n,n,n,n,n,n;" +
		
		"ll,ll_setupgame,ll_frequencysetting,horizontal,5,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n;" +
		"iv,ll_frequencysetting,iv_frequencysettingleft,drop2,5,n,n,n,c,c,x0.15y0.1,n,n,n,n,n,n,n,n,n,n,n;" +
		"sb,ll_frequencysetting,sb_frequency,3_1_2_drawblue,0,draw_dialog,n,n,c,c,x320y75,n,n,n,n,n,n,n,n,n,n,n;" +
		"iv,ll_frequencysetting,iv_frequencysettingright,drops,5,n,n,n,c,c,x0.15y0.1,n,n,n,n,n,n,n,n,n,n,n;" +
		"ll,ll_setupgame,ll_speedsetting,horizontal,5,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n;" +
		"iv,ll_speedsetting,iv_speedsettingleft,turtle,5,n,n,n,c,c,x0.15y0.1,n,n,n,n,n,n,n,n,n,n,n;" +
		"sb,ll_speedsetting,sb_speed,3_1_1_drawblue,0,draw_dialog,n,n,c,c,x320y75,n,n,n,n,n,n,n,n,n,n,n;" +
		"iv,ll_speedsetting,iv_speedsettingright,rabbit,5,n,n,n,c,c,x0.15y0.1,n,n,n,n,n,n,n,n,n,n,n;" +
		
		"tv,ll_setupgame,tv_play_freeplay,@play_64_black_Bangers.ttf,40,draw_button,n,n,c,c,n,n,now,n,n,n,_start_falling_objects,n,n,n,n,n;" + 
		
		"iv,parent,finger,finger1,0,n,n,n,c,b,x120y150,t,n,n,n,n,n,n,n,n,n,n"
	;
	
	/**
	 * Each step has five KEY_DELIM fields: script name, a number or <rint>lo:hi<rint> token, an
	 * action word, a target and an argument. _setup_fall tests sb_speed = 0 and names
	 * _speed0_freq0? and _speed1?; the _speedN? and _speedN_freqM? steps test the next value the
	 * same way, except that _speed3_freq3? names _start_catdog. A leaf such as _speed1_freq2
	 * creates a *drop with <rint>2000:3500<rint> as its first argument part, then plays _re_s1_f2,
	 * whose second field is <rint>500:1500<rint> and which plays _speed1_freq2 again. Speeds 0 to
	 * 3 give create ranges 3000:4000, 2000:3500, 1000:2500 and 500:1500; frequencies 0 to 3 give
	 * _re_ ranges 1500:2500, 1000:2000, 500:1500 and 250:500.
	 */
	protected String scripts = "_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "waterpour" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "iv_logo_bg" + KEY_DELIM + "n" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "iv_logo" + KEY_DELIM + "n" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "iv_logo_bg" + KEY_DELIM + "scale_linear_2000_0_re_0.0_2.0" + RECORD_DELIM + 
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "iv_logo_bg" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "iv_logo" + KEY_DELIM + "scale_linear_3000_0_re_0.0_1.0" + RECORD_DELIM + 
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "iv_logo" + KEY_DELIM + "n" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "tv_logo" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "tv_logo" + KEY_DELIM + "alpha_linear_1000_0_re_0.0_1.0" + RECORD_DELIM + 
		"_grand_opening" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "tv_logo" + KEY_DELIM + "n" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "2000" + KEY_DELIM + "anim" + KEY_DELIM + "iv_logo_bg,iv_logo,tv_logo" + KEY_DELIM + "alpha_linear_500_0_re_1.0_0.0" + RECORD_DELIM +
		"_grand_opening" + KEY_DELIM + "500" + KEY_DELIM + "play_script" + KEY_DELIM + "_main_menu" + KEY_DELIM + "n" + RECORD_DELIM + 
	
		"_main_menu" + KEY_DELIM + "1" + KEY_DELIM + "removeAll" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		"_main_menu" + KEY_DELIM + "1" + KEY_DELIM + "background" + KEY_DELIM + "parent" + KEY_DELIM + "draw_sky" + RECORD_DELIM +
		"_main_menu" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "mainmenu" + KEY_DELIM + "n" + RECORD_DELIM +
		"_main_menu" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_start_cloud" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_start_cloud" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*cloud" + KEY_DELIM + "0,0,0,0" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*cloud" + KEY_DELIM + "x_linear_0_0_re_-300&x_linear_<rint>3000:15000<rint>_0_re_600" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*cloud" + KEY_DELIM + "y_linear_0_0_re_<rint>0:400<rint>" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "mainmenu" + KEY_DELIM + "n" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "ll_setupgame" + KEY_DELIM + "n" + RECORD_DELIM +

		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "*cloud" + KEY_DELIM + "n" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_again_cloud" + KEY_DELIM + "n" + RECORD_DELIM +
		"_*cloud" + KEY_DELIM + "20000" + KEY_DELIM + "remove" + KEY_DELIM + "*cloud" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_again_cloud" + KEY_DELIM + "<rint>3000:15000<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_start_cloud" + KEY_DELIM + "n" + RECORD_DELIM +	
		
		"_setup_game" + KEY_DELIM + "1" + KEY_DELIM + "removeAll" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		"_setup_game" + KEY_DELIM + "1" + KEY_DELIM + "background" + KEY_DELIM + "parent" + KEY_DELIM + "draw_sky" + RECORD_DELIM +
		"_setup_game" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "ll_setupgame" + KEY_DELIM + "n" + RECORD_DELIM +
		"_back_pressed" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_main_menu" + KEY_DELIM + "n" + RECORD_DELIM + 
		
		"_start_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "play_script0" + KEY_DELIM + "_falling_objects" + KEY_DELIM + "n" + RECORD_DELIM + 
		
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "removeAll" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "killhandlers" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "scene1" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "scene1" + KEY_DELIM + "scale_linear_0_0_re_1.0_3.0" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "scene1" + KEY_DELIM + "x_linear_0_0_re_-200" + RECORD_DELIM +		
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "scene1" + KEY_DELIM + "alpha_linear_1000_0_re_0.0_1.0" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "scene1" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "waterlevel" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "waterlevel" + KEY_DELIM + "y_linear_0_0_re_801" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "waterlevel" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "bucketback" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "bucketfront" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "bucketback" + KEY_DELIM + "transY_linear_0_0_re_-70" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "bucketfront" + KEY_DELIM + "transY_linear_0_0_re_-70" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "drops" + KEY_DELIM + "0" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "bucketcount" + KEY_DELIM + "n" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "backdisabled" + KEY_DELIM + "1" + RECORD_DELIM +
		"_falling_objects" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "gamesplayed" + ARG_DELIM + ">" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_setup_fall" + ARG_DELIM + "_tutorial" + RECORD_DELIM +
		
		"_tutorial" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "finger" + KEY_DELIM + "n" + RECORD_DELIM +
		"_tutorial" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "finger" + KEY_DELIM + "n" + RECORD_DELIM +
		"_tutorial" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "finger,bucketfront,bucketback" + KEY_DELIM + "transX_linear_900_0_re_-150" + RECORD_DELIM +		
		"_tutorial" + KEY_DELIM + "1000" + KEY_DELIM + "anim" + KEY_DELIM + "finger,bucketfront,bucketback" + KEY_DELIM + "transX_linear_1800_0_re_300" + RECORD_DELIM +
		"_tutorial" + KEY_DELIM + "2000" + KEY_DELIM + "anim" + KEY_DELIM + "finger,bucketfront,bucketback" + KEY_DELIM + "transX_linear_900_0_re_-150" + RECORD_DELIM +
		"_tutorial" + KEY_DELIM + "1000" + KEY_DELIM + "remove" + KEY_DELIM + "finger" + KEY_DELIM + "n" + RECORD_DELIM +
		"_tutorial" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_setup_fall" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_setup_fall" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_speed" + ARG_DELIM + "=" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_speed0_freq0?" + ARG_DELIM + "_speed1?" + RECORD_DELIM +
		"_setup_fall" + KEY_DELIM + "1" + KEY_DELIM + "loadBannerAd" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed1?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_speed" + ARG_DELIM + "=" + ARG_DELIM + "1" + ARG_DELIM + "n" + ARG_DELIM + "_speed1_freq0?" + ARG_DELIM + "_speed2?" + RECORD_DELIM +
		"_speed2?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_speed" + ARG_DELIM + "=" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_speed2_freq0?" + ARG_DELIM + "_speed3?" + RECORD_DELIM +
		"_speed3?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_speed" + ARG_DELIM + "=" + ARG_DELIM + "3" + ARG_DELIM + "n" + ARG_DELIM + "_speed3_freq0?" + ARG_DELIM + "n" + RECORD_DELIM + 
		
		"_speed0_freq0?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_speed0_freq0" + ARG_DELIM + "_speed0_freq1?" + RECORD_DELIM +
		"_speed0_freq1?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "1" + ARG_DELIM + "n" + ARG_DELIM + "_speed0_freq1" + ARG_DELIM + "_speed0_freq2?" + RECORD_DELIM +
		"_speed0_freq2?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_speed0_freq2" + ARG_DELIM + "_speed0_freq3?" + RECORD_DELIM +
		"_speed0_freq3?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "3" + ARG_DELIM + "n" + ARG_DELIM + "_speed0_freq3" + ARG_DELIM + "n" + RECORD_DELIM +		
		"_speed0_freq0" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>3000:4000<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed0_freq0" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s0_f0" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s0_f0" + KEY_DELIM + "<rint>1500:2500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed0_freq0" + KEY_DELIM + "n" + RECORD_DELIM +		
		
		"_speed0_freq1" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>3000:4000<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed0_freq1" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s0_f1" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s0_f1" + KEY_DELIM + "<rint>1000:2000<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed0_freq1" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed0_freq2" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>3000:4000<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed0_freq2" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s0_f2" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s0_f2" + KEY_DELIM + "<rint>500:1500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed0_freq2" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed0_freq3" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>3000:4000<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed0_freq3" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s0_f3" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s0_f3" + KEY_DELIM + "<rint>250:500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed0_freq3" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed1_freq0?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_speed1_freq0" + ARG_DELIM + "_speed1_freq1?" + RECORD_DELIM +
		"_speed1_freq1?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "1" + ARG_DELIM + "n" + ARG_DELIM + "_speed1_freq1" + ARG_DELIM + "_speed1_freq2?" + RECORD_DELIM +
		"_speed1_freq2?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_speed1_freq2" + ARG_DELIM + "_speed1_freq3?" + RECORD_DELIM +
		"_speed1_freq3?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "3" + ARG_DELIM + "n" + ARG_DELIM + "_speed1_freq3" + ARG_DELIM + "n" + RECORD_DELIM +		
		"_speed1_freq0" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>2000:3500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed1_freq0" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s1_f0" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s1_f0" + KEY_DELIM + "<rint>1500:2500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed1_freq0" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed1_freq1" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>2000:3500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed1_freq1" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s1_f1" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s1_f1" + KEY_DELIM + "<rint>1000:2000<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed1_freq1" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed1_freq2" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>2000:3500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed1_freq2" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s1_f2" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s1_f2" + KEY_DELIM + "<rint>500:1500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed1_freq2" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed1_freq3" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>2000:3500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed1_freq3" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s1_f3" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s1_f3" + KEY_DELIM + "<rint>250:500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed1_freq3" + KEY_DELIM + "n" + RECORD_DELIM +
								
		"_speed2_freq0?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_speed2_freq0" + ARG_DELIM + "_speed2_freq1?" + RECORD_DELIM +
		"_speed2_freq1?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "1" + ARG_DELIM + "n" + ARG_DELIM + "_speed2_freq1" + ARG_DELIM + "_speed2_freq2?" + RECORD_DELIM +
		"_speed2_freq2?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_speed2_freq2" + ARG_DELIM + "_speed2_freq3?" + RECORD_DELIM +
		"_speed2_freq3?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "3" + ARG_DELIM + "n" + ARG_DELIM + "_speed2_freq3" + ARG_DELIM + "n" + RECORD_DELIM +		
		"_speed2_freq0" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>1000:2500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed2_freq0" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s2_f0" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s2_f0" + KEY_DELIM + "<rint>1500:2500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed2_freq0" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed2_freq1" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>1000:2500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed2_freq1" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s2_f1" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s2_f1" + KEY_DELIM + "<rint>1000:2000<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed2_freq1" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed2_freq2" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>1000:2500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed2_freq2" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s2_f2" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s2_f2" + KEY_DELIM + "<rint>500:1500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed2_freq2" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed2_freq3" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>1000:2500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed2_freq3" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s2_f3" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s2_f3" + KEY_DELIM + "<rint>250:500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed2_freq3" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed3_freq0?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_speed3_freq0" + ARG_DELIM + "_speed3_freq1?" + RECORD_DELIM +
		"_speed3_freq1?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "1" + ARG_DELIM + "n" + ARG_DELIM + "_speed3_freq1" + ARG_DELIM + "_speed3_freq2?" + RECORD_DELIM +
		"_speed3_freq2?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "2" + ARG_DELIM + "n" + ARG_DELIM + "_speed3_freq2" + ARG_DELIM + "_speed3_freq3?" + RECORD_DELIM +
		"_speed3_freq3?" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "sb_frequency" + ARG_DELIM + "=" + ARG_DELIM + "3" + ARG_DELIM + "n" + ARG_DELIM + "_start_catdog" + ARG_DELIM + "n" + RECORD_DELIM +		
		"_speed3_freq0" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>500:1500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed3_freq0" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s3_f0" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s3_f0" + KEY_DELIM + "<rint>1500:2500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed3_freq0" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed3_freq1" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>500:1500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed3_freq1" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s3_f1" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s3_f1" + KEY_DELIM + "<rint>1000:2000<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed3_freq1" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed3_freq2" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>500:1500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed3_freq2" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s3_f2" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s3_f2" + KEY_DELIM + "<rint>500:1500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed3_freq2" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_speed3_freq3" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*drop" + KEY_DELIM + "<rint>500:1500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_speed3_freq3" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_re_s3_f3" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_re_s3_f3" + KEY_DELIM + "<rint>250:500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_speed3_freq3" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "bucketfront" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "bucketcount" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*drop" + KEY_DELIM + "y_linear_0_0_re_-250&y_linear_*substitution1_0_re_801" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "*drop" + KEY_DELIM + "n" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*drop" + KEY_DELIM + "x_linear_0_0_re_rint.0:420" + RECORD_DELIM +				
		"_*drop" + KEY_DELIM + "*substitution2" + KEY_DELIM + "hms" + KEY_DELIM + "check1tag" + KEY_DELIM + "*drop" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "proxX" + ARG_DELIM + "bucketfront" + ARG_DELIM + "*drop" + ARG_DELIM + "<" + ARG_DELIM + "*substitution4" + ARG_DELIM + "_check1_drop" + ARG_DELIM + "n" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "*substitution3" + KEY_DELIM + "hms" + KEY_DELIM + "check2tag" + KEY_DELIM + "*drop" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "yValue" + ARG_DELIM + "waterlevel" + ARG_DELIM + "<" + ARG_DELIM + "55" + ARG_DELIM + "n" + ARG_DELIM + "_kill_handlers" + ARG_DELIM + "_check2_drop" + RECORD_DELIM +
		"_*drop" + KEY_DELIM + "20" + KEY_DELIM + "remove" + KEY_DELIM + "*drop" + KEY_DELIM + "n" + RECORD_DELIM +
			
		"_check1_drop" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "<hms>check1tag<hms>" + KEY_DELIM + "alpha_linear_1_0_re_1.0_0.0" + RECORD_DELIM +
		"_check1_drop" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "waterdrop1" + RECORD_DELIM +		
		"_check1_drop" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "drops" + KEY_DELIM + "+=1" + RECORD_DELIM +
		"_check1_drop" + KEY_DELIM + "1" + KEY_DELIM + "text" + KEY_DELIM + "bucketcount" + KEY_DELIM + "@hmidrops" + RECORD_DELIM +
		 
		"_check2_drop" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "alpha" + ARG_DELIM + "<hms>check2tag<hms>" + ARG_DELIM + "n" + ARG_DELIM + "n" + ARG_DELIM + "n" + ARG_DELIM + "_raise_water" + ARG_DELIM + "n" + RECORD_DELIM +
		
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "<rstring>meows<rstring>" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "bucketfront" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "front" + KEY_DELIM + "bucketcount" + KEY_DELIM + "n" + RECORD_DELIM + 
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*catordog" + KEY_DELIM + "y_linear_0_0_re_-250&y_linear_*substitution1_0_re_801" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "*catordog" + KEY_DELIM + "n" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*catordog" + KEY_DELIM + "rotation_linear_*substitution1_0_restart_<rint>90:360<rint>" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "*catordog" + KEY_DELIM + "x_linear_0_0_re_rint.0:420" + RECORD_DELIM +				
		"_*catordog" + KEY_DELIM + "*substitution2" + KEY_DELIM + "hms" + KEY_DELIM + "check1tag" + KEY_DELIM + "*catordog" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "proxX" + ARG_DELIM + "bucketfront" + ARG_DELIM + "*catordog" + ARG_DELIM + "<" + ARG_DELIM + "*substitution4" + ARG_DELIM + "_check1_catordog" + ARG_DELIM + "n" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "*substitution3" + KEY_DELIM + "hms" + KEY_DELIM + "check2tag" + KEY_DELIM + "*catordog" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "yValue" + ARG_DELIM + "waterlevel" + ARG_DELIM + "<" + ARG_DELIM + "55" + ARG_DELIM + "n" + ARG_DELIM + "_kill_handlers" + ARG_DELIM + "_check2_catordog" + RECORD_DELIM +
		"_*catordog" + KEY_DELIM + "20" + KEY_DELIM + "remove" + KEY_DELIM + "*catordog" + KEY_DELIM + "n" + RECORD_DELIM +
			
		"_check1_catordog" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "<hms>check1tag<hms>" + KEY_DELIM + "alpha_linear_1_0_re_1.0_0.0" + RECORD_DELIM +
		"_check1_catordog" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "success" + RECORD_DELIM +		
		"_check1_catordog" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "drops" + KEY_DELIM + "+=1" + RECORD_DELIM +
		"_check1_catordog" + KEY_DELIM + "1" + KEY_DELIM + "text" + KEY_DELIM + "bucketcount" + KEY_DELIM + "@hmidrops" + RECORD_DELIM +
		 
		"_check2_catordog" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "alpha" + ARG_DELIM + "<hms>check2tag<hms>" + ARG_DELIM + "n" + ARG_DELIM + "n" + ARG_DELIM + "n" + ARG_DELIM + "_raise_water" + ARG_DELIM + "n" + RECORD_DELIM +		

		"_start_catdog" + KEY_DELIM + "1" + KEY_DELIM + "create" + KEY_DELIM + "*catordog" + KEY_DELIM + "<rint>1000:2500<rint>" + "," + "@solution0" + "*" + "<hms>bucketTip<hms>" + "/" + "<hms>traverseDistance<hms>" + "," + "@solution0-@solution1" + "," + "<hms>bucketRadius<hms>" + RECORD_DELIM +
		"_start_catdog" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_again_catdog" + KEY_DELIM + "n" + RECORD_DELIM +		
		"_again_catdog" + KEY_DELIM + "<rint>500:1500<rint>" + KEY_DELIM + "play_script" + KEY_DELIM + "_start_catdog" + KEY_DELIM + "n" + RECORD_DELIM +
			
		"_raise_water" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "waterpour" + RECORD_DELIM +
		"_raise_water" + KEY_DELIM + "500" + KEY_DELIM + "anim" + KEY_DELIM + "waterlevel" + KEY_DELIM + "transY_linear_2000_0_re_-50" + RECORD_DELIM +
												
		"_kill_handlers" + KEY_DELIM + "1" + KEY_DELIM + "play_script0" + KEY_DELIM + "_game_over" + KEY_DELIM + "n" + RECORD_DELIM +
		
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "killhandlers" + KEY_DELIM + "n" + KEY_DELIM + "n" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "drums" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "bucket" + KEY_DELIM + "n" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "bucket" + KEY_DELIM + "transY_linear_1000_0_re_-450" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "bucketfront" + KEY_DELIM + "alpha_linear_1_0_re_1.0_0.0" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "bucketback" + KEY_DELIM + "alpha_linear_1_0_re_1.0_0.0" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1000" + KEY_DELIM + "anim" + KEY_DELIM + "bucket" + KEY_DELIM + "scale_linear_1000_0_0_1.0_2.0" + RECORD_DELIM +		
		"_game_over" + KEY_DELIM + "1000" + KEY_DELIM + "anim" + KEY_DELIM + "bucket" + KEY_DELIM + "rotation_acc_1000_0_0_180" + RECORD_DELIM +		
		"_game_over" + KEY_DELIM + "1000" + KEY_DELIM + "anim" + KEY_DELIM + "waterlevel" + KEY_DELIM + "y_linear_3000_0_re_800" + RECORD_DELIM +		
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "embody" + KEY_DELIM + "splash" + KEY_DELIM + "n" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "splash" + KEY_DELIM + "scale_linear_500_0_0_0.0_1.0&alpha_linear_500_0_0_0_1" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "show" + KEY_DELIM + "splash" + KEY_DELIM + "n" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "anim" + KEY_DELIM + "splash" + KEY_DELIM + "y_linear_2000_0_re_900" + RECORD_DELIM +	
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "splash" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1000" + KEY_DELIM + "anim" + KEY_DELIM + "bucket" + KEY_DELIM + "rotation_acc_1000_0_0_0" + RECORD_DELIM +	
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "backdisabled" + KEY_DELIM + "0" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "gamesplayed" + KEY_DELIM + "+=1" + RECORD_DELIM + 
		"_game_over" + KEY_DELIM + "1" + KEY_DELIM + "play_script" + KEY_DELIM + "_test_for_hs" + KEY_DELIM + "n" + RECORD_DELIM +
		"_game_over" + KEY_DELIM + "2500" + KEY_DELIM + "embody" + KEY_DELIM + "gameover" + KEY_DELIM + "n" + RECORD_DELIM +
		"_test_for_hs" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "<hmi>sb_frequency<hmi>-<hmi>sb_speed<hmi>" + ARG_DELIM + "exists" + ARG_DELIM + "0" + ARG_DELIM + "n" + ARG_DELIM + "_check_hs" + ARG_DELIM + "_high_score" + RECORD_DELIM +
		"_check_hs" + KEY_DELIM + "1" + KEY_DELIM + "pre_act" + KEY_DELIM + "n" + KEY_DELIM + "hmIntValue" + ARG_DELIM + "<hmi>sb_frequency<hmi>-<hmi>sb_speed<hmi>" + ARG_DELIM + "<" + ARG_DELIM + "<hmi>drops<hmi>" + ARG_DELIM + "n" + ARG_DELIM + "_high_score" + ARG_DELIM + "n" + RECORD_DELIM +															
		"_high_score" + KEY_DELIM + "1" + KEY_DELIM + "sound" + KEY_DELIM + "n" + KEY_DELIM + "shine_pixxelpro" + RECORD_DELIM +
		"_high_score" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "<hmi>sb_frequency<hmi>-<hmi>sb_speed<hmi>" + KEY_DELIM + "<hmi>drops<hmi>" + RECORD_DELIM +
		 "_high_score" + KEY_DELIM + "1" + KEY_DELIM + "hmi" + KEY_DELIM + "highscore" + KEY_DELIM + "<hmi>drops<hmi>";
	
	/**
	 * Holds no records here, unlike bodies and scripts. Like them it is protected and not final,
	 * so a subclass or same-package code can assign it.
	 */
	protected String products = "";
	
	
}
