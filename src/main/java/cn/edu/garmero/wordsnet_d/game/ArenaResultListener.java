/*
 * Volley listener that applies an arena match result to the static arena profile held by
 * LinkGameActivity once the server reports success. The levelUp and won flags are fixed at
 * construction, and the response body only gates the change through its success field. A level-up
 * raises the level and clears the stars; otherwise a win adds a star up to 3, and a loss removes a
 * star or, at zero stars, drops a level.
 */
package cn.edu.garmero.wordsnet_d.game;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ArenaResultListener implements Response.Listener<String> {
	final int levelUp;
	final int won;

	ArenaResultListener(int levelUp, int won) {
		this.levelUp = levelUp;
		this.won = won;
	}

	@Override
	public void onResponse(String response) {
		handleLevelResponse(response);
	}

	public void handleLevelResponse(String response) {
		Logger.info(response);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				// levelUp wins over won; e.g. level 2 with 3 stars becomes level 3 with 0 stars.
				if (levelUp == 1) {
					LinkGameActivity.arenaUserProfiles.setLevel(LinkGameActivity.arenaUserProfiles.getLevel() + 1);
					LinkGameActivity.arenaUserProfiles.setStar(0);
				} else if (won == 1 && LinkGameActivity.arenaUserProfiles.getStar() < 3) {
					LinkGameActivity.arenaUserProfiles.setStar(LinkGameActivity.arenaUserProfiles.getStar() + 1);
				} else if (won == 0 && LinkGameActivity.arenaUserProfiles.getStar() > 0) {
					LinkGameActivity.arenaUserProfiles.setStar(LinkGameActivity.arenaUserProfiles.getStar() - 1);
				} else if (won == 0 && LinkGameActivity.arenaUserProfiles.getLevel() > 0
						&& LinkGameActivity.arenaUserProfiles.getStar() == 0) {
					// Reached only on a loss at zero stars: level 2, star 0 becomes level 1, star
					// 3. A loss at level 0 and star 0, or a win at 3 stars, matches no branch and
					// changes nothing.
					LinkGameActivity.arenaUserProfiles.setLevel(LinkGameActivity.arenaUserProfiles.getLevel() - 1);
					LinkGameActivity.arenaUserProfiles.setStar(3);
				}

			}
		} catch (JSONException e) {
			// An unparsable response is only printed, so the profile stays as it was.
			e.printStackTrace();
		}

	}

}
