<html><body><h1>Banner 6</h1><p>New beats in the store.</p></body></html>
