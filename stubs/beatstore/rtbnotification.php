{"notification":[{"title":"New beats","body":"Fresh beats are in the store","submsg":"Tap to listen","message":"0"}]}
