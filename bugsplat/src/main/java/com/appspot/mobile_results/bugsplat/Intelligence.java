/*
 * Holds the whole game as two delimited strings and has no methods, so changing gameplay means
 * editing these fields. The scripts tie the pieces together. _grand_opening ends by playing
 * _main_menu. The tv_play piece names _start_round, which builds the scene and starts _spawn.
 * _new_bug replays _spawn, so bugs keep appearing. The value named score is set by hmi steps and
 * read back as @hmiscore by tv_score and by _splat's text step.
 */
package com.appspot.mobile_results.bugsplat;

/**
 * The game's content, parsed by StartActivity. bodies lists the pieces, one per ";", with their 22
 * fields split on "á"; scripts lists the steps, one per "Í", each "scriptìdelayìtypeìactorìvalue";
 * a pre_act value splits on "ë". A bug wanders six legs, each one turned to angle<bug> and moved to
 * toX<bug>, toY<bug> over travelTime<bug>, then leaves; a tap splats it.
 */
public class Intelligence {

	/**
	 * Field two names the piece's parent and field three its own id. Scripts address pieces by
	 * that id, so renaming one means renaming every step that uses it. The mainmenu layout and
	 * each ll_ row are listed before the pieces placed inside them. Only tv_play and *bug carry
	 * "now" in field thirteen and a script name in field seventeen: _start_round and _splat. Both
	 * names must match entries in scripts. Every piece keeps all 22 fields, with n in the unused
	 * slots.
	 */
	protected String bodies = "iváfl_logoáiv_logo_bgáshine1á0ánánánácácá0.6átánáfáfánánánánánánán;" +
		"iváfl_logoáiv_logoásphereá0ánánánácácá0.4átánáfáfánánánánánánán;" +
		"tváfl_logoátv_logoá@Stellar_56_white_Orbitron.ttfá5ánánánácácánátánáfáfánánánánánánán;" +
		"lláparentámainmenuáverticalá5ánánánácácánánánáfáfánánánánánánán;" +
		"tvámainmenuátv_titleá@title_42_black_Bangers.ttfá5ádraw_dialogánánácácánánánáfáfánánánánánánán;" +
		"llámainmenuáll_speedáhorizontalá5ánánánácácánánánáfáfánánánánánánán;" +
		"iváll_speedáiv_speedleftáturtleá5ánánánácácáx0.15y0.1ánánáfáfánánánánánánán;" +
		"sbáll_speedásb_speedá3_1_1_drawgrayá0ádraw_dialogánánácácáx320y75ánánáfáfánánánánánánán;" +
		"iváll_speedáiv_speedrightárabbitá5ánánánácácáx0.15y0.1ánánáfáfánánánánánánán;" +
		"llámainmenuáll_frequencyáhorizontalá5ánánánácácánánánáfáfánánánánánánán;" +
		"iváll_frequencyáiv_frequencyleftábugá5ánánánácácáx0.15y0.1ánánáfáfánánánánánánán;" +
		"sbáll_frequencyásb_frequencyá3_1_2_drawgrayá0ádraw_dialogánánácácáx320y75ánánáfáfánánánánánánán;" +
		"iváll_frequencyáiv_frequencyrightábugsá5ánánánácácáx0.15y0.1ánánáfáfánánánánánánán;" +
		"tvámainmenuátv_playá@play_64_black_Bangers.ttfá40ádraw_buttonánánácácánánánowátáfáná_start_roundánánánánán;" +
		"iváparentásceneálawná0ánánánácácá-1ánánáfáfánánánánánánán;" +
		"tváparentátv_scoreá@hmiscore_48_white_Bangers.ttfá5ánánánálátánánánáfáfánánánánánánán;" +
		"iváparentá*bugábugá0ánánánálátá0.06ánánowátáfáná_splatánánánánán";

	/**
	 * Steps sharing a script name form one script. Inside _grand_opening the logo fade waits 2000
	 * and the menu switch 500 more. The rest of that script uses a delay of 1. A delay may be a
	 * <hmi> slot: _new_bug waits <hmi>dynamic_frequency<hmi> before replaying _spawn. That
	 * dynamic_frequency step comes after the create step, so each bug is made before the next
	 * wait. An anim value chains specs with "&" to run x and y together. The final *bug step
	 * removes the bug after its last travelTime. _start_round and _main_menu both begin with
	 * removeAll.
	 */
	protected String scripts = "_grand_openingì1ìsoundìnìshine_pixxelproÍ" +
		"_grand_openingì1ìanimìparentìTransDrawable_linear_3000_0_re_n_nÍ" +
		"_grand_openingì1ìembodyìiv_logo_bgìnÍ" +
		"_grand_openingì1ìembodyìiv_logoìnÍ" +
		"_grand_openingì1ìanimìiv_logo_bgìscale_linear_2000_0_re_0.0_2.0Í" +
		"_grand_openingì1ìshowìiv_logo_bgìnÍ" +
		"_grand_openingì1ìanimìiv_logoìscale_linear_2000_0_re_0.0_1.0Í" +
		"_grand_openingì1ìshowìiv_logoìnÍ" +
		"_grand_openingì1ìembodyìtv_logoìnÍ" +
		"_grand_openingì1ìanimìtv_logoìalpha_linear_1000_0_re_0.0_1.0Í" +
		"_grand_openingì1ìshowìtv_logoìnÍ" +
		"_grand_openingì2000ìanimìiv_logo_bg,iv_logo,tv_logoìalpha_linear_500_0_re_1.0_0.0Í" +
		"_grand_openingì500ìplay_scriptì_main_menuìnÍ" +
		"_main_menuì1ìremoveAllìnìnÍ" +
		"_main_menuì1ìbackgroundìparentìdrawredÍ" +
		"_main_menuì1ìembodyìmainmenuìnÍ" +
		"_sb_changedì1ìsoundìnìtickÍ" +
		"_back_pressedì1ìplay_scriptì_main_menuìnÍ" +
		"_start_roundì1ìremoveAllìnìnÍ" +
		"_start_roundì1ìembodyìsceneìnÍ" +
		"_start_roundì1ìhmiìscoreì0Í" +
		"_start_roundì1ìembodyìtv_scoreìnÍ" +
		"_start_roundì1ìloadBannerAdìnìnÍ" +
		"_start_roundì1ìplay_scriptì_spawnìnÍ" +
		"_spawnì1ìpre_actìnìexistenceëtv_scoreënënënë_new_bugënÍ" +
		"_new_bugì1ìdynamic_speedìnì100:200,200:350,350:550,550:800Í" +
		"_new_bugì1ìcreateì*bugì0,0,0,0Í" +
		"_new_bugì1ìdynamic_frequencyìnì2500:3500,1500:2500,800:1500,400:800Í" +
		"_new_bugì<hmi>dynamic_frequency<hmi>ìplay_scriptì_spawnìnÍ" +
		"_*bugì1ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìsetup_moveì*bugìnÍ" +
		"_*bugì1ìanimì*bugìrotation_linear_200_0_re_<hmi>angle*bug<hmi>Í" +
		"_*bugì1ìanimì*bugìx_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toX*bug<hmi>&y_linear_<hmi>travelTime*bug<hmi>_0_re_<hmi>toY*bug<hmi>Í" +
		"_*bugì<hmi>travelTime*bug<hmi>ìremoveì*bugìnÍ" +
		"_splatì1ìsoundìnìsplatÍ" +
		"_splatì1ìhmiìscoreì+=1Í" +
		"_splatì1ìtextìtv_scoreì@hmiscoreÍ" +
		"_splatì1ìremoveì@tagìn";
}
