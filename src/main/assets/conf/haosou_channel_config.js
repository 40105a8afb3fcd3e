{"useJs":false,"channelJs":""}
