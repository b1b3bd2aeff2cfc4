package com.telrivex.fantatracking.data.model

/**
 * Entity representing statistics for a specific player and season.
 */
data class PlayerStats(
    var statId: Int = 0,
    var playerId: Int = 0,
    var season: String = "",
    var matchesPlayed: Int = 0,
    var averageRating: String = "0.0",
    var fantaAverage: String = "0.0",
    var goalsScored: Int = 0,
    var goalsConceded: Int = 0,
    var penaltiesSaved: Int = 0,
    var penaltiesScored: Int = 0,
    var penaltiesMissed: Int = 0,
    var assists: Int = 0,
    var yellowCards: Int = 0,
    var redCards: Int = 0,
    var ownGoals: Int = 0
)
