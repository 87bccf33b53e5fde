/*
 * Awards achievements from the loaded best times and best scores of every level, then publishes
 * the sum of the best scores. checkAll does nothing until Settings.isLoaded is set.
 */
package com.galsatix.mahjong2.free;

public class GameProgress {

	public static void awardAchiev(String sAchievementId)
	{
		if(App.activity != null)
			App.activity.publishAchievement(sAchievementId);
	}
	
	public static void checkAll()
	{
		if(!Settings.isLoaded) // wait until we load best scores
			return;
		
		int cnt = 0;
		
		for(int i=0; i < Target.MAX_LEVELS; ++i)
		{
			// Checked per level, so a qualifying achievement is published once for each level that
			// meets the threshold.
			if(Settings.bestTimes[i] < 3600*1000)
			{
				awardAchiev(App.activity.getString(R.string.achievement_leisurely)); // Leisurely
			}

			if(Settings.bestTimes[i] < 60*1000)
			{
				awardAchiev(App.activity.getString(R.string.achievement_faster_than_light)); // Faster than light
			}

			// cnt counts levels with a positive best score; with 10 such levels, the first two
			// count-based awards are both published.
			if(Settings.bestScores[i] > 0)
			{
				cnt++;
			}
		}
		
		if(cnt > 0)
		{
			awardAchiev(App.activity.getString(R.string.achievement_challenge_accepted)); // Challenge accepted
		}

		if(cnt >= 10)
		{
			awardAchiev(App.activity.getString(R.string.achievement_challenger)); // Challenger
		}

		if(cnt == Target.MAX_LEVELS)
		{
			awardAchiev(App.activity.getString(R.string.achievement_challenge_master)); // Challenge master
		}

		publishScore();
	}

	public static void publishScore()
	{
		int sum = 0;
		
		for(int i=0; i < Target.MAX_LEVELS; ++i)
		{
			sum += Settings.bestScores[i];
		}
		
		
		if(App.activity != null)
			App.activity.publishScore(sum);
	}

}
